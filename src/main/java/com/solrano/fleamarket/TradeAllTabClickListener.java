/*
 * Each tab title gets one instance holding its page index; a click moves TradeAllAct's viewPager
 * to that index.
 */
package com.solrano.fleamarket;

import android.view.View;

class TradeAllTabClickListener implements View.OnClickListener {

	final TradeAllAct activity;
	private int position = 0;

	public TradeAllTabClickListener(TradeAllAct activity, int i) {
		this.activity = activity;
		position = i;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(position);
	}
}
