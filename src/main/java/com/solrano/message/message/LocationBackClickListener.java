/*
 * Click listener that closes the map screen by finishing the LocationOverlayDemo it holds.
 */
package com.solrano.message.message;

import android.view.View;

class LocationBackClickListener implements View.OnClickListener {
	final LocationOverlayDemo demo;

	LocationBackClickListener(LocationOverlayDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onClick(View v) {
		demo.finish();
	}
}
