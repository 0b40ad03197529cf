/*
 * Shows the detail screen's quit dialog only when LoginSession.checkLogin(1) passes for the
 * current context; otherwise the click does nothing here.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.login.utils.LoginSession;

class LoginCheckClickListener implements View.OnClickListener {

	final TradeDetailAct activity;

	LoginCheckClickListener(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		LoginSession session = new LoginSession(activity.context);
		if (session.checkLogin(1)) {
			activity.showQuitDialog();
		}
	}
}
