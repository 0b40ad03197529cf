/*
 * Keeps BonusOpenAct's tabs in step with the pager: each newly selected page index goes to
 * updateTabs, while scroll events are ignored.
 */
package com.solrano.fleamarket;

import android.support.v4.view.ViewPager;

/**
 * 红包页翻页时切换选中的标签
 */
class BonusPageChangeListener implements ViewPager.OnPageChangeListener {
	final BonusOpenAct activity;

	BonusPageChangeListener(BonusOpenAct bonusOpenAct) {
		activity = bonusOpenAct;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.updateTabs(position);
	}
}
