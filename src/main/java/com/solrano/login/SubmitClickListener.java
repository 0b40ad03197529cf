package com.solrano.login;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

	final UpdatePwdAct activity;

	SubmitClickListener(UpdatePwdAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A second tap while the request is running is ignored.
		if (!activity.submitting) {
			activity.submitPassword();
		}
	}
}
