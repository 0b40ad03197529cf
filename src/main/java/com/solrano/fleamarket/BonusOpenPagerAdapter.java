/*
 * Pager adapter that serves fragments straight from the activity's items list, reading its size on
 * each getCount so the page count follows that list.
 */
package com.solrano.fleamarket;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class BonusOpenPagerAdapter extends FragmentPagerAdapter {
	final BonusOpenAct activity;

	public BonusOpenPagerAdapter(BonusOpenAct bonusOpenAct, FragmentManager fm) {
		super(fm);
		activity = bonusOpenAct;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Each element of items must be a Fragment, or this cast throws.
		return (Fragment) activity.items.get(position);
	}
}
