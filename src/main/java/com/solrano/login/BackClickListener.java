/*
 * Click handler that just finishes the given UpdatePwdAct, returning to the previous screen.
 */
package com.solrano.login;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final UpdatePwdAct activity;

	BackClickListener(UpdatePwdAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
