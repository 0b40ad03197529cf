/*
 * Shows dialog 7 and requests a new code with operate type 1 on a new plain thread. The response
 * goes to the activity's handler as message 1, and the handler dismisses that dialog.
 */
package com.solrano.login;

import android.view.View;

import com.solrano.loginlib.request.PasswordRequest;

/**
 * 重新获取验证码，结果以消息1交给FindBackPwd2Handler
 */
class GetCodeAgainClickListener implements View.OnClickListener, Runnable {

	final FindBackPwd2Act activity;

	GetCodeAgainClickListener(FindBackPwd2Act activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(7);
		new Thread(this).start();
	}

	@Override
	public void run() {
		activity.handler.obtainMessage(1, new PasswordRequest(activity).sendCode(activity.phone, 1)).sendToTarget();
	}
}
