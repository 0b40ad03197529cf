/*
 * Builds the two indeterminate progress dialogs used while login work runs; they differ only in
 * whether the back key may dismiss them.
 */
package com.solrano.login.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 创建登录模块中使用的等待框
 */
public class DialogFactory {

	/**
	 * 可以按返回键取消的等待框
	 */
	public static ProgressDialog createWaitDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setIndeterminate(true);
		dialog.setMessage(message);
		dialog.setCancelable(true);
		// The back key cancels this dialog, but a stray tap outside it does not.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * 任务完成前不能取消的进度框
	 */
	public static ProgressDialog createProgressDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setIndeterminate(true);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		return dialog;
	}
}
