/*
 * Holds the views of one login-history row together with the adapter that built it, so row
 * listeners such as RecordLongClickListener can reach both.
 */
package com.solrano.login;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 登录记录列表中一项的控件
 */
class HistoryItemHolder {

	final LoginHistoryAdapter adapter;
	ImageView headImage;
	ImageButton deleteButton;
	TextView nickText;

	HistoryItemHolder(LoginHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
