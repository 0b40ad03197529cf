/*
 * Sends the adapter's located city back to the calling activity with result code 20 and finishes
 * it. Unlike CityClickListener, it adds no busid extra.
 */
package com.solrano.fleamarket.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class LocatedCityClickListener implements OnClickListener {
	final CityListAdapter adapter;

	LocatedCityClickListener(CityListAdapter adapter) {
		this.adapter = adapter;

	}

	@Override
	public void onClick(View v) {
		Intent result = new Intent();
		result.putExtra("forumid", adapter.locatedCity.forumid);
		result.putExtra("ztid1", adapter.locatedCity.ztid1);
		result.putExtra("ztid2", adapter.locatedCity.ztid2);
		result.putExtra("forumname", adapter.locatedCity.forumname);
		adapter.activity.setResult(20, result);
		adapter.activity.finish();
	}

}
