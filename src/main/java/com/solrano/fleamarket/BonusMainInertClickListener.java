/*
 * Click listener whose onClick does nothing, so taps on its view have no effect.
 */
package com.solrano.fleamarket;

import android.view.View;

class BonusMainInertClickListener implements View.OnClickListener {
	final BonusMainAct activity;

	BonusMainInertClickListener(BonusMainAct bonusMainAct) {
		activity = bonusMainAct;
	}

	@Override
	public void onClick(View v) {
	}
}
