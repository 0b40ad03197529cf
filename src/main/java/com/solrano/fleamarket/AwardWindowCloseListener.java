/*
 * Click handler that closes the activity's award window when one is set, and does nothing if that
 * window is null.
 */
package com.solrano.fleamarket;

import android.view.View;

class AwardWindowCloseListener implements View.OnClickListener {
	final BonusMainAct activity;

	AwardWindowCloseListener(BonusMainAct bonusMainAct) {
		activity = bonusMainAct;
	}

	@Override
	public void onClick(View v) {
		if (activity.awardWindow != null) {
			activity.awardWindow.dismiss();
		}
	}
}
