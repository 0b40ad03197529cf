/*
 * Click handler that delegates to UpdatePwdAct.updateInputType.
 */
package com.solrano.login;

import android.view.View;

class ShowPasswordClickListener implements View.OnClickListener {

	final UpdatePwdAct activity;

	ShowPasswordClickListener(UpdatePwdAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateInputType();
	}
}
