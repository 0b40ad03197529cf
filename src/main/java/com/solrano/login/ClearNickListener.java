/*
 * Click handler that empties the nickname field of ModifyUserInfoAct.
 */
package com.solrano.login;

import android.view.View;

class ClearNickListener implements View.OnClickListener {

	final ModifyUserInfoAct activity;

	ClearNickListener(ModifyUserInfoAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.nickEdit.setText("");
	}
}
