package com.solrano.fleamarket;

import android.view.View;

/**
 * Each tab holds the pager index it selects, fixed when created.
 */
class TabClickListener2 implements View.OnClickListener {

	final TradeAllAct activity;
	private int position = 0;

	public TabClickListener2(TradeAllAct activity, int i) {
		this.activity = activity;
		position = i;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(position);
	}
}
