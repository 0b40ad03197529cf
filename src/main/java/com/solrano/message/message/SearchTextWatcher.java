/*
 * Runs a blocked-user search on every edit of the search box and shows the clear button while the
 * text is not blank.
 */
package com.solrano.message.message;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入时按关键字查找屏蔽的用户；清空时显示全部
 */
class SearchTextWatcher implements TextWatcher {
	final MessageUnreceiveActivity activity;

	SearchTextWatcher(MessageUnreceiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace-only input counts as empty.
		String key = s.toString().trim();
		activity.clearInputView.setVisibility(key.length() > 0 ? View.VISIBLE : View.GONE);
		if (key.length() > 0) {
			activity.searchUsers(key);
		} else if (activity.searchKeyword != null) {
			activity.searchKeyword = null;
			activity.loadBlackUsers();
		}
	}
}
