/*
 * Sends the city at a fixed list position back to the calling activity with result code 20. The
 * result carries forumid, ztid1, ztid2, forumname and busid, and then that activity is finished.
 */
package com.solrano.fleamarket.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class CityClickListener implements OnClickListener {
	final CityListAdapter owner;

	private int position;

	public CityClickListener(CityListAdapter owner, int position) {
		this.owner = owner;
		// The position is taken when the row is bound, but the city is read from owner.cities only
		// at click time, so that index must still be valid then.
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent result = new Intent();
		result.putExtra("forumid", owner.cities.get(position).forumid);
		result.putExtra("ztid1", owner.cities.get(position).ztid1);
		result.putExtra("ztid2", owner.cities.get(position).ztid2);
		result.putExtra("forumname", owner.cities.get(position).forumname);
		result.putExtra("busid", owner.cities.get(position).busid);
		owner.activity.setResult(20, result);
		owner.activity.finish();
	}

}
