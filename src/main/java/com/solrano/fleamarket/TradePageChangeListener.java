/*
 * Reacts to TradeAllAct pager changes by refreshing the selected trade page, highlighting its tab
 * title, and sliding the cursor image from the old tab to the new one. The tab geometry is
 * computed once in the constructor from cursorOffset and cursorWidth, so those must be set before
 * this listener is built. activity.pageIndex holds the previous tab until the end of
 * onPageSelected.
 */
package com.solrano.fleamarket;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TradePageChangeListener implements ViewPager.OnPageChangeListener {

	final TradeAllAct activity;
	int tabWidth = 0;
	int secondTabX = 0;
	int thirdTabX = 0;

	public TradePageChangeListener(TradeAllAct activity) {
		this.activity = activity;
		// One tab's width is the cursor plus its offset on both sides: for example, offset 20 and
		// width 60 give 100 per tab.
		tabWidth = activity.cursorOffset * 2 + activity.cursorWidth;
		secondTabX = tabWidth * 2;
		thirdTabX = tabWidth * 3;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pageIndex) {
		// The selected page loads the first time it is shown. pageIndex must be a valid index into
		// tradePages.
		TradeAllAct.tradePages.get(pageIndex).onRefresh();
		// Slides from the old tab's x to the new one's: moving from index 1 to 3 with tabWidth 100
		// goes from 100 to 300.
		Animation animation = new TranslateAnimation(tabWidth
				* activity.pageIndex, tabWidth * pageIndex, 0, 0);

		// Reads the pager's current item. Indexes 0 to 3 each highlight one title and grey the
		// other three; any other index leaves the colours unchanged.
		switch (activity.viewPager.getCurrentItem()) {
		case 0:
			activity.allTitle
					.setTextColor(activity
							.getResources()
							.getColor(
									R.color.phone_text_color_special_color));
			activity.sellTitle.setTextColor(activity.getResources().getColor(
					R.color.sptj_title_color));
			activity.buyTitle.setTextColor(activity.getResources().getColor(
					R.color.sptj_title_color));
			activity.exchangeTitle.setTextColor(activity.getResources()
					.getColor(R.color.sptj_title_color));
			break;
		case 1:
			activity.allTitle.setTextColor(activity.getResources().getColor(
					R.color.sptj_title_color));
			activity.sellTitle
					.setTextColor(activity
							.getResources()
							.getColor(
									R.color.phone_text_color_special_color));
			activity.buyTitle.setTextColor(activity.getResources().getColor(
					R.color.sptj_title_color));
			activity.exchangeTitle.setTextColor(activity.getResources()
					.getColor(R.color.sptj_title_color));
			break;
		case 2:
			activity.allTitle.setTextColor(activity.getResources().getColor(
					R.color.sptj_title_color));
			activity.sellTitle.setTextColor(activity.getResources().getColor(
					R.color.sptj_title_color));
			activity.buyTitle
					.setTextColor(activity
							.getResources()
							.getColor(
									R.color.phone_text_color_special_color));
			activity.exchangeTitle.setTextColor(activity.getResources()
					.getColor(R.color.sptj_title_color));
			break;
		case 3:
			activity.allTitle.setTextColor(activity.getResources().getColor(
					R.color.sptj_title_color));
			activity.sellTitle.setTextColor(activity.getResources().getColor(
					R.color.sptj_title_color));
			activity.buyTitle.setTextColor(activity.getResources().getColor(
					R.color.sptj_title_color));
			activity.exchangeTitle
					.setTextColor(activity
							.getResources()
							.getColor(
									R.color.phone_text_color_special_color));
			break;
		}
		// Stored only after the animation is built, because its start x needs the previous index.
		activity.pageIndex = pageIndex;
		// setFillAfter keeps the cursor at its end position after the 300 ms slide instead of
		// snapping back.
		animation.setFillAfter(true);
		animation.setDuration(300);
		activity.cursorImage.startAnimation(animation);

		Log.v(TradeAllAct.logTag3,
				activity.viewPager.getCurrentItem() + "页卡");
	}

}
