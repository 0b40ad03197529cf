/*
 * Click handler that opens the fixed FIND_PASSWORD_PAGE address through CommonUtils.openWebPage,
 * using the FindBackPwd1Act it was built with as the context.
 */
package com.solrano.login;

import android.view.View;

import com.solrano.lexunlottery.util.CommonUtils;

/**
 * 手机号不可用时打开网页找回密码
 */
class LinkClickListener implements View.OnClickListener {

	static final String FIND_PASSWORD_PAGE = "http://login.service.example/findpwd.aspx";

	final FindBackPwd1Act activity;

	LinkClickListener(FindBackPwd1Act activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.openWebPage(activity, FIND_PASSWORD_PAGE);
	}
}
