/*
 * Records stats event 14 and sets the app-wide needRefresh flag, then calls startTradeList with 1.
 * The flag is set before the list is started.
 */
package com.solrano.fleamarket;

import android.view.View;

class FilterOption1ClickListener implements View.OnClickListener {

	final TradeFilterAct activity;

	FilterOption1ClickListener(TradeFilterAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.statsClient.updateFromConfig(14);
		BaseApplication.needRefresh = true;
		activity.startTradeList(1);
	}
}
