/*
 * Click handler that dismisses the activity's rule window and ignores the click when no window is
 * set.
 */
package com.solrano.fleamarket;

import android.view.View;

class RuleWindowCloseListener implements View.OnClickListener {
	final BonusMainAct activity;

	RuleWindowCloseListener(BonusMainAct bonusMainAct) {
		activity = bonusMainAct;
	}

	@Override
	public void onClick(View v) {
		if (activity.ruleWindow != null) {
			activity.ruleWindow.dismiss();
		}
	}
}
