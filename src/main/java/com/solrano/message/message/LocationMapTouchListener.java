/*
 * Map touch callback for LocationOverlayDemo that reacts only to single taps.
 */
package com.solrano.message.message;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 可选位置时（type不为1），点地图把位置移到所点处并查询该处地址
 */
class LocationMapTouchListener implements MKMapTouchListener {
	final LocationOverlayDemo demo;

	LocationMapTouchListener(LocationOverlayDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onMapClick(GeoPoint point) {
		// Ignored in type 1, for a null point, or while the search object is missing.
		if (demo.type == 1 || point == null || demo.search == null) {
			return;
		}
		// Saved before the lookup starts, so the tapped point is kept even if geocoding fails.
		demo.initialPoint = point;
		demo.search.reverseGeocode(point);
	}

	@Override
	public void onMapDoubleClick(GeoPoint point) {
	}

	@Override
	public void onMapLongClick(GeoPoint point) {
	}
}
