/*
 * Records stats event 12 and sets the app-wide needRefresh flag, then calls startTradeList with 2.
 * The flag is set before the list is started.
 */
package com.solrano.fleamarket;

import android.view.View;

class FilterOption2ClickListener implements View.OnClickListener {

	final TradeFilterAct activity;

	FilterOption2ClickListener(TradeFilterAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.statsClient.updateFromConfig(12);
		BaseApplication.needRefresh = true;
		activity.startTradeList(2);
	}
}
