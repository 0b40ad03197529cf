/*
 * Bridges LoginCallback to LoginAct. A cancel only clears the activity's logging flag, and any
 * result, of any type, goes to handleLoginResult.
 */
package com.solrano.login;

import com.solrano.login.callback.LoginCallback;

/**
 * 登录完成后的回调，结果交给LoginAct处理
 */
class LoginDoneCallback implements LoginCallback {

	final LoginAct activity;

	LoginDoneCallback(LoginAct activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.logging = false;
	}

	@Override
	public void onResult(Object result) {
		activity.handleLoginResult(result);
	}
}
