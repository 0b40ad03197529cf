/*
 * Watches the password field and shows its clear button while it has text, making the button
 * invisible (its space kept) when the field is empty.
 */
package com.solrano.message.message;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 有内容时显示密码的清除按钮
 */
class PasswordTextWatcher implements TextWatcher {
	final MessageAddNewUserActivity activity;

	PasswordTextWatcher(MessageAddNewUserActivity activity) {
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
		// Skipped when the activity has no clear button.
		if (activity.deletePasswordButton != null) {
			activity.deletePasswordButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
