/*
 * Sends the city at a fixed position in the owning CityAdapter's list back to the calling activity
 * with result code 50. The result carries forumid, ztid1, ztid2, forumname and busid, and then
 * that activity is finished.
 */
package com.solrano.fleamarket.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class CityResultListener  implements OnClickListener {
	final CityAdapter owner;
	

	private int position;
	public CityResultListener(CityAdapter owner,
			int position) {
		this.owner = owner;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		Intent result = new Intent();
		// The city is read from owner.cities at click time, so the stored position must still be a
		// valid index then.
		result.putExtra("forumid", owner.cities.get(position).forumid);
		result.putExtra("ztid1", owner.cities.get(position).ztid1);
		result.putExtra("ztid2", owner.cities.get(position).ztid2);
		result.putExtra("forumname", owner.cities.get(position).forumname);
		result.putExtra("busid", owner.cities.get(position).busid);
		owner.activity.setResult(50, result);
		owner.activity.finish();
	}

}
