/*
 * Click handler owned by a TopicsListAct that opens TradeFilterAct with the activity's location
 * extras.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

/**
 * Opens the trade filter screen, carrying the current location extras.
 */
class TopicsListTradeFilterClickListener implements View.OnClickListener {
	final TopicsListAct activity;
	TopicsListTradeFilterClickListener(TopicsListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, TradeFilterAct.class);
		// The extras must be added before startActivity, because the intent is sent as it stands.
		activity.putLocationExtras(intent);
		activity.startActivity(intent);
	}

}
