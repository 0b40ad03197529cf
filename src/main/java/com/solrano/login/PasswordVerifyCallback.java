/*
 * Starts UpdatePwdAct once the phone check passes. The extra solrano_setpwd is 1 when passwordMode
 * is 1 and 0 for any other value; for example, passwordMode 2 sends 0.
 */
package com.solrano.login;

import android.content.Intent;

/**
 * 验证通过后打开修改密码界面；passwordMode为1时账号还没有密码，无需输入原密码
 */
class PasswordVerifyCallback implements VerifyCallback {

	final UpdateUserinfoActivity activity;

	PasswordVerifyCallback(UpdateUserinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVerified() {
		Intent intent = new Intent(activity, UpdatePwdAct.class);
		intent.putExtra("solrano_setpwd", activity.passwordMode == 1 ? 1 : 0);
		activity.startActivity(intent);
	}
}
