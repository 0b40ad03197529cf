/*
 * Opens SendingActivity from TradeAllAct on each click, with no extras.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

class TradeAllSendingClickListener implements View.OnClickListener {
	final TradeAllAct activity;
	
	TradeAllSendingClickListener(TradeAllAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, SendingActivity.class);
		activity.startActivity(intent);
	}

}
