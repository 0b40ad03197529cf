/*
 * Click listener with an empty onClick, so taps on its view cause no action.
 */
package com.solrano.fleamarket;

import android.view.View;

class BonusMainPlaceholderClickListener implements View.OnClickListener {
	final BonusMainAct activity;

	BonusMainPlaceholderClickListener(BonusMainAct bonusMainAct) {
		activity = bonusMainAct;
	}

	@Override
	public void onClick(View v) {
	}
}
