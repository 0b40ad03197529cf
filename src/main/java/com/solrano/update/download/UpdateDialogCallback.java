/*
 * Answers the buttons of the optional dialog from showUpdateDialog, and cancelling only closes it.
 * Confirming installs the apk at savedPath or starts the download with marker 0, then closes the
 * dialog. Any failure logs the error and shows a toast.
 */
package com.solrano.update.download;

import com.solrano.common.util.DebugLog;
import com.solrano.common.util.ToastUtil;
import com.solrano.login.dialog.DialogListener;
import com.solrano.login.dialog.MessageDialog;
import com.solrano.update.bean.SoftUpdateJsonBean;

class UpdateDialogCallback implements DialogListener {
	final UpdateController controller;
	/**
	 * Holds the installing flag passed by showUpdateDialog, not a force level.
	 */
	private final boolean isForce;
	private final SoftUpdateJsonBean bean;
	private final MessageDialog dialog;

	UpdateDialogCallback(UpdateController controller, boolean isForce,
			SoftUpdateJsonBean bean, MessageDialog dialog) {
		this.controller = controller;
		this.isForce = isForce;
		this.bean = bean;
		this.dialog = dialog;
	}

	@Override
	public void onCancel() {
		try {
			dialog.dismiss();
		} catch (Exception e) {
			DebugLog.log(e);
		}
	}

	@Override
	public void onConfirm() {
		try {
			if (isForce) {
				// Without external storage the apk is in the app's files directory and gets mode
				// 644 before installing.
				if (!UpdateController.isSdCardMounted()) {
					UpdateController.execShell("chmod 644 " + controller.savedPath);
				}
				controller.installApk(controller.savedPath);
			} else {
				controller.downloadApk(bean.downurl,0);
			}
			dialog.dismiss();
		} catch (Exception e1) {
			DebugLog.log(e1);
			ToastUtil.show(controller.activity.getApplicationContext(),"暂时无法更新");
		}
	}
}
