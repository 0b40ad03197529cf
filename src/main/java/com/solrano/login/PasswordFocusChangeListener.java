/*
 * Shows the login screen's password clear button only while the password field has focus and holds
 * text; otherwise the button is hidden.
 */
package com.solrano.login;

import android.view.View;

class PasswordFocusChangeListener implements View.OnFocusChangeListener {

	final LoginAct activity;

	PasswordFocusChangeListener(LoginAct activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && activity.passwordEdit.getText().toString().length() > 0) {
			activity.deletePasswordView.setVisibility(View.VISIBLE);
		} else {
			activity.deletePasswordView.setVisibility(View.GONE);
		}
	}
}
