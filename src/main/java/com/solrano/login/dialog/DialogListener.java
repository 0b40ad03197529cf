package com.solrano.login.dialog;

/**
 * MessageDialog按钮的监听
 */
public interface DialogListener {
	/** 点击确定按钮 */
	void onConfirm();

	/** 点击取消按钮 */
	void onCancel();
}
