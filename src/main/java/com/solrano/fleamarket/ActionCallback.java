/*
 * Callback contract with one hook, fired when a confirmation completes.
 */
package com.solrano.fleamarket;

public interface ActionCallback {

	/**
	 * 确认完成后的回调函数
	 */
    public void onConfirm();
}
