/*
 * Works like IdTextWatcher, but for LoginAct's password field: after each edit the clear view is
 * shown only if the field has text and focus.
 */
package com.solrano.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 密码输入框有内容且获得焦点时显示清除按钮
 */
class PasswordTextWatcher implements TextWatcher {

	final LoginAct activity;

	PasswordTextWatcher(LoginAct activity) {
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
		// Focus matters because programmatic setText, as in RecordClickListener or
		// QuickLoginListener, also fires this callback.
		if (s.length() > 0 && activity.passwordEdit.hasFocus()) {
			activity.deletePasswordView.setVisibility(View.VISIBLE);
		} else {
			activity.deletePasswordView.setVisibility(View.GONE);
		}
	}
}
