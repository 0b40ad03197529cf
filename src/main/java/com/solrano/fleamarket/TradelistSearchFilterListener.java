/*
 * Click handler on the search list that opens TradeFilterAct with the search screen's location
 * extras from putLocationExtras. Unlike the trade list's filter button, it adds no forumid.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 二手货/搜索/精确购买
 * 
 */
class TradelistSearchFilterListener implements OnClickListener {

	final TradelistSearchAct activity;

	TradelistSearchFilterListener(TradelistSearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context,
				TradeFilterAct.class);
		activity.putLocationExtras(intent);
		activity.startActivity(intent);
	}

}
