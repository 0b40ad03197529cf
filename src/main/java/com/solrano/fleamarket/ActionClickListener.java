/*
 * Forwards every click to the detail screen's shareTopic method, ignoring which view was clicked.
 */
package com.solrano.fleamarket;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final TradeDetailAct activity;

	ActionClickListener(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 分享
		activity.shareTopic();
	}
}
