/*
 * Opens TradeFilterLocationAct from the topic list, attaching the same location extras that
 * putLocationExtras supplies to the other trade screens.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

class TradeFilterLocationClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, TradeFilterLocationAct.class);
		activity.putLocationExtras(intent);
		activity.startActivity(intent);
	}

	TradeFilterLocationClickListener(TopicListActivtiy activtiy) {
		this.activity = activtiy;
	}

	final TopicListActivtiy activity;

}
