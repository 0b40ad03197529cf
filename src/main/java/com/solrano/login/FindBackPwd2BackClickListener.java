/*
 * Click handler that finishes FindBackPwd2Act, returning to the previous screen.
 */
package com.solrano.login;

import android.view.View;

class FindBackPwd2BackClickListener implements View.OnClickListener {

	final FindBackPwd2Act activity;

	FindBackPwd2BackClickListener(FindBackPwd2Act activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
