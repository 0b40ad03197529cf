/*
 * Validates the typed phone number, hides the keyboard and starts a SendCodeTask with the
 * activity's operate type.
 */
package com.solrano.login;

import android.view.View;

import com.solrano.common.util.ToastUtils;
import com.solrano.login.utils.LoginSessionUtils;

/**
 * 获取验证码：手机号为11位数字时请求发送验证码，成功后进入验证码校验
 */
class GetCodeClickListener implements View.OnClickListener {

	final FindBackPwd1Act activity;

	GetCodeClickListener(FindBackPwd1Act activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.phoneEdit.getText().toString().trim();
		// Requires exactly 11 digits 0-9 after trimming; 10 digits, a leading +86 or inner spaces
		// are rejected.
		if (!phone.matches("\\d{11}")) {
			ToastUtils.showToast(activity, "请输入正确的手机号码");
			return;
		}
		LoginSessionUtils.hideSoftInput(activity);
		new SendCodeTask(activity, phone, activity.operateType).execute();
	}
}
