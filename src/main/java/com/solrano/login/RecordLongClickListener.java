/*
 * A long press reveals the delete button of this row's holder. Returning true consumes the event,
 * so no click is delivered after the long press.
 */
package com.solrano.login;

import android.view.View;

/**
 * 长按登录记录时显示删除按钮
 */
class RecordLongClickListener implements View.OnLongClickListener {

	final LoginHistoryAdapter adapter;
	private final HistoryItemHolder holder;

	RecordLongClickListener(LoginHistoryAdapter adapter, HistoryItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {
		holder.deleteButton.setVisibility(View.VISIBLE);
		return true;
	}
}
