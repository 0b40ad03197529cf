/*
 * Keeps the job screen's tab header in step with the pager. On each page selection it refreshes
 * that page and recolors the two titles. It also slides the cursor image between tab 0 and tab 1
 * over 300 ms.
 */
package com.solrano.fleamarket;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TabPageChangeListener implements OnPageChangeListener {
	final JobAllAct activity;


	public TabPageChangeListener(JobAllAct jobAllAct) {
		activity = jobAllAct;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		Animation animation = null;
		// 下划线从一个标签移到另一个标签的距离
		int i = activity.cursorOffset * 2 + activity.cursorWidth;
		// pages must hold an entry for every pager position.
		JobAllAct.pages.get(position).onRefresh();
		// Example: cursorOffset 20 and cursorWidth 100 give i = 140, so moving to tab 0 slides the
		// cursor from x 140 to 0, and moving to tab 1 slides it from 0 to 140.
		switch (activity.viewPager.getCurrentItem()) {
		case 0:
			animation = new TranslateAnimation(
					i, 0.0F, 0.0F, 0.0F);
			activity.sellTitle.setTextColor(activity.getResources()
					.getColor(R.color.phone_text_color_special_color));
			activity.buyTitle.setTextColor(activity.getResources()
					.getColor(R.color.sptj_title_color));
			break;
		case 1:
			animation = new TranslateAnimation(
					0.0F, i, 0.0F, 0.0F);
			activity.sellTitle.setTextColor(activity.getResources()
					.getColor(R.color.sptj_title_color));
			activity.buyTitle.setTextColor(activity.getResources()
					.getColor(R.color.phone_text_color_special_color));
		}
		activity.currentPage = position;
		// setFillAfter keeps the cursor at its end position after the animation, since the
		// animation only moves the drawing.
		animation.setFillAfter(true);
		animation.setDuration(300L);
		activity.cursorImage.startAnimation(animation);
	}
}
