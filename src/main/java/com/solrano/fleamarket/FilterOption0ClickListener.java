/*
 * Opens the trade list by calling startTradeList with 0, without the stats event or refresh flag
 * the other options set.
 */
package com.solrano.fleamarket;

import android.view.View;

class FilterOption0ClickListener implements View.OnClickListener {

	final TradeFilterAct activity;

	FilterOption0ClickListener(TradeFilterAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startTradeList(0);
	}
}
