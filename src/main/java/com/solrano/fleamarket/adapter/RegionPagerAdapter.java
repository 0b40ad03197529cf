/*
 * Pager adapter over a given fragment list that reads the list size on each getCount and logs
 * every fragment it hands out.
 */
package com.solrano.fleamarket.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.List;

public class RegionPagerAdapter extends FragmentPagerAdapter {
	
	private List<Fragment> fragments ;
	
	public RegionPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public Fragment getItem(int position) {
		Log.e("ceshi", "PagerAdapter------"+fragments.get(position));
		return fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// The default result keeps existing pages in place, so a data change does not rebuild
		// fragments that were already created.
		return super.getItemPosition(object);
	}
}
