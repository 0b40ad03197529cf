/*
 * Serves a ViewPager whose pages are the refreshView of each TopicListController in the given
 * list. Each page's own view doubles as its key: instantiateItem adds and returns it,
 * isViewFromObject compares by identity, and destroyItem removes it again. No state is saved or
 * restored.
 */
package com.solrano.fleamarket.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solrano.fleamarket.util.TopicListController;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
	private List<TopicListController> pages;
	
    public ImagePagerAdapter(List<TopicListController> pages){
    	this.pages = pages;
    }
	
    /**
     * Returns null for a null or empty list, a null controller, or a controller without
     * refreshView; a position past the end still throws from List.get.
     */
    public View getPageView(int position){
    	if(this.pages == null || this.pages.size()<=0)
    		return null;
    	if(this.pages.get(position) == null)
    		return null;
    	if(this.pages.get(position).refreshView ==null)
    		return null;
    	return this.pages.get(position).refreshView;

    }


	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		// Any exception while removing the page is printed and otherwise ignored.
		try {
			View view = this.getPageView(arg1);
			if(view !=null)
				((ViewPager)arg0).removeView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		return this.pages ==null ? 0 : this.pages.size();
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		View view = this.getPageView(arg1);
		((ViewPager)arg0).addView(view,0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		return;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}


}
