/*
 * Shows the cancel view when the search box gains focus; losing focus leaves it as it is.
 */
package com.solrano.message.message;

import android.view.View;

/**
 * 搜索框获得焦点时显示取消按钮
 */
class SearchFocusListener implements View.OnFocusChangeListener {
	final MessageUnreceiveActivity activity;

	SearchFocusListener(MessageUnreceiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.cancelView.setVisibility(View.VISIBLE);
		}
	}
}
