/*
 * onClick trims the entered code and, when it is non-empty, shows dialog 7 and runs this object's
 * run() on a new thread. run() checks the code with type 1 against the activity's phone and posts
 * the result to the activity's handler.
 */
package com.solrano.login;

import android.os.Message;
import android.view.View;

import com.solrano.common.util.ToastUtils;
import com.solrano.loginlib.request.PasswordRequest;

/**
 * 下一步：在后台校验验证码，结果以消息2（obj为LoginJsonBean，数据code为验证码）交给FindBackPwd2Handler
 */
class NextStepClickListener implements View.OnClickListener, Runnable {

	final FindBackPwd2Act activity;
	/**
	 * Written on the UI thread in onClick and read by run() on the worker thread. It holds the
	 * last trimmed code.
	 */
	private String code = "";

	NextStepClickListener(FindBackPwd2Act activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		code = activity.codeEdit.getText().toString().trim();
		if (code.length() == 0) {
			ToastUtils.showToast(activity, "请输入验证码");
			return;
		}
		activity.showDialog(7);
		new Thread(this).start();
	}

	@Override
	public void run() {
		Message msg = activity.handler.obtainMessage(2, new PasswordRequest(activity).checkCode(activity.phone, code, 1));
		msg.getData().putString("code", code);
		msg.sendToTarget();
	}
}
