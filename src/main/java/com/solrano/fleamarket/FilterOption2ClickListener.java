package com.solrano.fleamarket;

import android.view.View;

class FilterOption2ClickListener implements View.OnClickListener {

	final TradeFilterAct activity;

	FilterOption2ClickListener(TradeFilterAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.statsClient.logEvent(12);
		BaseApplication.tradeListDirty = true;
		activity.startTradeList(2);
	}
}
