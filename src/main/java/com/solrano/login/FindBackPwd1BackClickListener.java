/*
 * Click handler that finishes FindBackPwd1Act, returning to the previous screen.
 */
package com.solrano.login;

import android.view.View;

class FindBackPwd1BackClickListener implements View.OnClickListener {

	final FindBackPwd1Act activity;

	FindBackPwd1BackClickListener(FindBackPwd1Act activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
