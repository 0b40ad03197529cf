/*
 * Opens CitySearchAct for a result with request code 100 from the adapter's activity. The result
 * goes to that activity's onActivityResult, not to this adapter.
 */
package com.solrano.fleamarket.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.solrano.fleamarket.CitySearchAct;

class SearchClickListener implements OnClickListener {
	final CityListAdapter adapter;

	SearchClickListener(CityListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, CitySearchAct.class);
		adapter.activity.startActivityForResult(intent,
				100);
	}

}
