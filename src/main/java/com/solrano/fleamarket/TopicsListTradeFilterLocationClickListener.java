/*
 * Opens TradeFilterLocationAct from TopicsListAct, with putLocationExtras adding its extras to the
 * intent before the start.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

class TopicsListTradeFilterLocationClickListener implements View.OnClickListener {
	final TopicsListAct activity;
	
	TopicsListTradeFilterLocationClickListener(TopicsListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, TradeFilterLocationAct.class);
		activity.putLocationExtras(intent);
		activity.startActivity(intent);
	}

}
