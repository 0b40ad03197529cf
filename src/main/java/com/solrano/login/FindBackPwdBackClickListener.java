/*
 * Click handler that delegates back navigation to FindBackPwdActivity.goBack instead of finishing
 * directly.
 */
package com.solrano.login;

import android.view.View;

class FindBackPwdBackClickListener implements View.OnClickListener {

	final FindBackPwdActivity activity;

	FindBackPwdBackClickListener(FindBackPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
