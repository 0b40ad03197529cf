package com.solrano.fleamarket;

import android.view.View;

class FilterOption1ClickListener implements View.OnClickListener {

	final TradeFilterAct activity;

	FilterOption1ClickListener(TradeFilterAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.statsClient.logEvent(14);
		BaseApplication.tradeListDirty = true;
		activity.startTradeList(1);
	}
}
