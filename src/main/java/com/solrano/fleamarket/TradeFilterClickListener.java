/*
 * Opens TradeFilterAct from the topic list with the activity's location extras attached, so the
 * filter screen receives whatever putLocationExtras adds.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

class TradeFilterClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, TradeFilterAct.class);
		activity.putLocationExtras(intent);
		activity.startActivity(intent);
	}

	TradeFilterClickListener(TopicListActivtiy activtiy) {
		this.activity = activtiy;
	}

	final TopicListActivtiy activity;
}
