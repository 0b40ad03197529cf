/*
 * Tab-header click that switches the job screen's pager to the tab index fixed at construction.
 */
package com.solrano.fleamarket;

import android.view.View;

class TabClickListener implements android.view.View.OnClickListener {

	final JobAllAct activity;
	private int tabIndex;

	public TabClickListener(JobAllAct jobAllAct, int index) {
		activity = jobAllAct;
		tabIndex = 0;
		this.tabIndex = index;
	}

	@Override
	public void onClick(View view) {
		activity.viewPager.setCurrentItem(tabIndex);
	}
}
