/*
 * Shows ModifyUserInfoAct's delete button after any edit that leaves text, and hides it once the
 * text is empty. Unlike the login field watchers, it does not check focus.
 */
package com.solrano.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 昵称输入框有内容时显示清除按钮
 */
class NickTextWatcher implements TextWatcher {

	final ModifyUserInfoAct activity;

	NickTextWatcher(ModifyUserInfoAct activity) {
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
		// When deleteButton is null, the edit is ignored.
		if (activity.deleteButton != null) {
			activity.deleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
