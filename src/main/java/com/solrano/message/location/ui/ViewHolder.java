/*
 * Keeps the text view of one row together with its adapter.
 */
package com.solrano.message.location.ui;

import android.widget.TextView;

/**
 * 筛选菜单一行的控件
 */
class ViewHolder {
	final NearPersonAdapter adapter;
	TextView text;

	ViewHolder(NearPersonAdapter adapter) {
		this.adapter = adapter;
	}
}
