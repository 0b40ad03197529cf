/*
 * Click handler that only finishes the NewPwdAct it was built with.
 */
package com.solrano.login;

import android.view.View;

class NewPwdBackListener implements View.OnClickListener {

	final NewPwdAct owner;

	NewPwdBackListener(NewPwdAct owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
