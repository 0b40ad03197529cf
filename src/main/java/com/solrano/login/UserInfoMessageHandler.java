/*
 * Applies background results to UpdateUserinfoActivity on the handler's thread. Message 1 comes
 * from UserInfoLoadRunnable and message 2 from UploadProgressListener. Message 1 fills the
 * signature and phone views and caches signature, stone and pwdmode. Message 2 closes the face
 * dialog and, on success, shows the new avatar and stores its path in AppConfig, LoginSession and
 * UserInfoStore. Every message is dropped once the activity is finishing.
 */
package com.solrano.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.solrano.common.config.AppConfig;
import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.ToastUtils;
import com.solrano.login.utils.ImageFileUtils;
import com.solrano.login.utils.LoginSession;
import com.solrano.loginlib.bean.json.UserInfoJsonBean;
import com.solrano.loginlib.data.UserInfoStore;
import com.solrano.socketuploadfile.bean.UploadResult;

/**
 * 消息1：用户资料读取完成（UserInfoJsonBean）；消息2：头像上传结束（UploadResult）
 */
class UserInfoMessageHandler extends Handler {

	final UpdateUserinfoActivity activity;

	UserInfoMessageHandler(UpdateUserinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 1:
			showUserInfo((UserInfoJsonBean) msg.obj);
			break;
		case 2:
			onAvatarUploaded((UploadResult) msg.obj);
			break;
		default:
			break;
		}
	}

	private void showUserInfo(UserInfoJsonBean result) {
		// A null result returns silently; a failed or info-less one shows the server msg.
		if (result == null || result.errortype != 0 || result.info == null) {
			if (result != null) {
				ToastUtils.showToast(activity, result.msg);
			}
			return;
		}
		activity.signatureText.setText(result.info.memo);
		LoginSession.signature = result.info.memo;
		LoginSession.stone = result.info.stone;
		activity.passwordMode = result.info.pwdmode;
		// phoneBound is set only to true here. An empty phone leaves both the phone view and the
		// flag unchanged.
		if (!TextUtils.isEmpty(result.info.phone)) {
			activity.phoneText.setText(ImageFileUtils.formatPhone(result.info.phone));
			activity.phoneBound = true;
		}
	}

	private void onAvatarUploaded(UploadResult result) {
		try {
			activity.dismissDialog(activity.faceDialogId);
		} catch (Exception e) {
			DebugLog.logError(e);
		}
		// Success needs uploadstate 2, isok other than -1 and a non-empty prevpath. States 3 and 5
		// therefore always end in the failure toast.
		if (result.uploadstate != 2 || result.isok == -1 || TextUtils.isEmpty(result.prevpath)) {
			ToastUtils.showToast(activity, "头像上传失败");
			return;
		}
		if (activity.avatarBitmap != null) {
			activity.headIcon.setImageBitmap(activity.avatarBitmap);
		}
		AppConfig.avatar = result.prevpath;
		LoginSession.userFace = result.prevpath;
		// updateUser receives a bean that holds only userid and userface.
		BaseUserBean user = new BaseUserBean();
		user.userid = AppConfig.userId;
		user.userface = result.prevpath;
		LoginSession.updateUser(activity, user);
		new UserInfoStore(activity).updateUserFace(AppConfig.userId, result.prevpath);
		ToastUtils.showToast(activity, "头像上传成功");
	}
}
