/*
 * MessageToast calls this once the toast's display time has elapsed.
 */
package com.solrano.message.view;

/**
 * 提示显示完毕后的回调
 */
public interface LogoutListener {
	void finishActivity();
}
