/*
 * Reacts to focus changes on the username field. When it gains focus and oldUserLayout is not
 * gone, it hides that layout and resets showLogButton's image. It also shows deleteIdView if the
 * field has text. Losing focus hides deleteIdView.
 */
package com.solrano.login;

import android.util.Log;
import android.view.View;

class UsernameFocusListener implements View.OnFocusChangeListener {

	final LoginAct activity;
	
	UsernameFocusListener(LoginAct activity) {
		this.activity = activity;
	}
	
	public void onFocusChange(View arg0, boolean hasFocus) {
		if (hasFocus && activity.oldUserLayout.getVisibility() != View.GONE) {
			activity.showLogButton.setImageResource(DrawableRes.login_downlog);
			activity.oldUserLayout.setVisibility(View.GONE);
			
			Log.e("username.setOnFocusChangeList", "userTableLyout.setVisibility(View.GONE)");
		}
		if (hasFocus) {
			if (activity.idEdit.getText().toString().length() > 0) {
				activity.deleteIdView.setVisibility(View.VISIBLE);
			}
		} else {
			activity.deleteIdView.setVisibility(View.GONE);
		}
	}

}
