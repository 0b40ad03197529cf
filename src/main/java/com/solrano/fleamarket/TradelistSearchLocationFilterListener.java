/*
 * Click handler on the search list that opens TradeFilterLocationAct with location extras from
 * putLocationExtras. That screen forwards its extras to the screens it starts.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 跳转到地点筛选界面
 * 
 */
class TradelistSearchLocationFilterListener implements OnClickListener {

	final TradelistSearchAct activity;

	TradelistSearchLocationFilterListener(TradelistSearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context,
				TradeFilterLocationAct.class);
		activity.putLocationExtras(intent);
		activity.startActivity(intent);
	}
}
