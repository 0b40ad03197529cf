/*
 * Shows LoginAct's wait dialog when a login starts, unless the activity is already finishing. It
 * forwards every result unchanged to handleLoginResult.
 */
package com.solrano.login;

import com.solrano.login.listener.LoginListener;

/**
 * 账号密码登录的监听：开始时显示等待框，结束后交给LoginAct处理结果
 */
class LoginResultListener implements LoginListener {

	final LoginAct activity;

	LoginResultListener(LoginAct activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		if (!activity.isFinishing()) {
			activity.showDialog(activity.waitDialogId);
		}
	}

	@Override
	public void onResult(Object result) {
		activity.handleLoginResult(result);
	}
}
