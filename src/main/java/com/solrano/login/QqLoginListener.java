/*
 * Receives the outcome of the QQ authorization, and every outcome clears the activity's
 * qqLoginStarted flag. On completion it reads openid and access_token from the JSON response. It
 * then starts a LoginTask for the "qq" open account, whose progress and result go through
 * LoginResultListener.
 */
package com.solrano.login;

import org.json.JSONObject;

import com.solrano.common.util.DebugLog;
import com.solrano.common.util.ToastUtils;
import com.solrano.login.task.LoginTask;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ授权的回调：授权成功后以QQ的openid和access_token登录
 */
class QqLoginListener implements IUiListener {

	final LoginAct activity;

	QqLoginListener(LoginAct activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		activity.qqLoginStarted = false;
		try {
			// A response that is not a JSONObject throws here. The catch block logs it and shows
			// the login_exception text.
			JSONObject json = (JSONObject) response;
			String openId = json.optString("openid");
			String token = json.optString("access_token");
			// logging is raised before the task starts, so it stays set while the login runs.
			activity.logging = true;
			new LoginTask(activity).setOpenAccount("qq", openId, token)
					.setListener(new LoginResultListener(activity)).start();
		} catch (Exception e) {
			DebugLog.logException(e);
			ToastUtils.show(activity, activity.getString(StringRes.login_exception));
		}
	}

	@Override
	public void onError(UiError error) {
		activity.qqLoginStarted = false;
		// A null error falls back to the login_exception string.
		ToastUtils.show(activity, error != null ? error.errorMessage : activity.getString(StringRes.login_exception));
	}

	@Override
	public void onCancel() {
		activity.qqLoginStarted = false;
	}
}
