/*
 * Timer task that reloads the bonus page data, passing false, on the Timer's background thread.
 */
package com.solrano.fleamarket;

import java.util.TimerTask;

class BonusRefreshTask extends TimerTask {
	final BonusMainAct activity;

	BonusRefreshTask(BonusMainAct bonusMainAct) {
		activity = bonusMainAct;
	}

	@Override
	public void run() {
		activity.loadData(false);
	}
}
