/*
 * Answers the buttons of the mandatory dialog from showForceDialog. Declining closes the dialog
 * and ends the whole process. Confirming either installs the apk at the controller's savedPath or
 * starts its download while the dialog stays open under a new title.
 */
package com.solrano.update.download;

import com.solrano.common.util.DebugLog;
import com.solrano.common.util.ToastUtil;
import com.solrano.login.dialog.DialogListener;
import com.solrano.update.bean.SoftUpdateJsonBean;

class ForceUpdateCallback implements DialogListener {
	final UpdateController controller;
	/**
	 * Holds the installing flag that showForceDialog passes, not a force level: true means an apk
	 * at savedPath was accepted.
	 */
	private final boolean isForce;

	private final SoftUpdateJsonBean bean;

	ForceUpdateCallback(UpdateController controller, boolean isForce,
			SoftUpdateJsonBean bean) {
		this.controller = controller;
		this.isForce = isForce;
		this.bean = bean;
	}

	@Override
	public void onCancel() {
		try {
			controller.updateDialog.dismiss();
			System.exit(0);
		} catch (Exception e) {
			DebugLog.log(e);
		}
	}

	@Override
	public void onConfirm() {
		try {
			if (isForce) {
				// Without external storage the apk sits in the app's files directory, so it gets
				// mode 644 before the installer opens it.
				if (!UpdateController.isSdCardMounted()) {
					UpdateController.execShell(
							"chmod 644 " + controller.savedPath);
				}
				controller.installApk(controller.savedPath);
			} else {
				// Marker 3 goes to the DownloadHandler, unlike the 0 used by the optional dialog.
				controller.downloadApk(bean.downurl,3);
				controller.updateDialog.setTitle("请不要退出，以免发生错误");
			}
		} catch (Exception e) {
			DebugLog.log(e);
			ToastUtil.show(controller.activity.getApplicationContext(),
					"暂时无法更新");
		}
	}
}
