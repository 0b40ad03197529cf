/*
 * Listener for taps on the map screen's popup that only writes a verbose log entry, whatever the
 * index.
 */
package com.solrano.message.message;

import android.util.Log;

import com.baidu.mapapi.map.PopupClickListener;

class LocationPopupClickListener implements PopupClickListener {
	final LocationOverlayDemo demo;

	LocationPopupClickListener(final LocationOverlayDemo demo) {
		super();
		this.demo = demo;
	}

	public void onClickedPopup(final int index) {
		Log.v("click", "clickapoapo");
	}
}
