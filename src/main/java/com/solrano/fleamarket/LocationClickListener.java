/*
 * Starts ShowLocation's location lookup each time the bound view is clicked.
 */
package com.solrano.fleamarket;

import android.view.View;

/**
 * 开始定位
 * 
 */
class LocationClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		activity.startLocating();
	}

	LocationClickListener(ShowLocation location) {
		activity = location;
	}

	final ShowLocation activity;
}
