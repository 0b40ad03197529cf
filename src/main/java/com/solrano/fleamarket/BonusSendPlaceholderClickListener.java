/*
 * Click listener with an empty onClick, so its view consumes taps without any action.
 */
package com.solrano.fleamarket;

import android.view.View;

class BonusSendPlaceholderClickListener implements View.OnClickListener {
	final BonusSendAct activity;

	BonusSendPlaceholderClickListener(BonusSendAct bonusSendAct) {
		activity = bonusSendAct;
	}

	@Override
	public void onClick(View v) {
	}
}
