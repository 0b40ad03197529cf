/*
 * Bound to one saved login record. A click copies the record's userid as text and its password
 * into LoginAct's fields, then calls toggleOldUsers.
 */
package com.solrano.login;

import android.view.View;

import com.solrano.loginlib.bean.LoginRecordBean;

/**
 * 点击登录记录：把该记录的账号和密码填入输入框并收起记录列表
 */
class RecordClickListener implements View.OnClickListener {

	final LoginHistoryAdapter adapter;
	private final LoginRecordBean record;

	RecordClickListener(LoginHistoryAdapter adapter, LoginRecordBean record) {
		this.adapter = adapter;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		// Appending "" turns the numeric userid into text for setText.
		adapter.activity.idEdit.setText(record.userid + "");
		adapter.activity.passwordEdit.setText(record.password);
		adapter.activity.toggleOldUsers();
	}
}
