/*
 * Location marker overlay for the map screen whose tap dispatch always returns true, so every tap
 * counts as handled.
 */
package com.solrano.message.message;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;

public class LocationOverlay extends MyLocationOverlay {
	final LocationOverlayDemo demo;

	public LocationOverlay(final LocationOverlayDemo demo, final MapView mapView) {
		super(mapView);
		this.demo = demo;
	}

	@Override
	protected boolean dispatchTap() {
		return true;
	}
}
