/*
 * Click handler that empties the phone number field of FindBackPwd1Act.
 */
package com.solrano.login;

import android.view.View;

class ClearPhoneClickListener implements View.OnClickListener {

	final FindBackPwd1Act activity;

	ClearPhoneClickListener(FindBackPwd1Act activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.phoneEdit.setText("");
	}
}
