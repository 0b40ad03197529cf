// Stand-in for the Baidu Map SDK 2.x MapController: moves and zooms a MapView.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/** Zoom levels run from 3 (world) to 19 (streets); returns the level set. */
	public float setZoom(float zoomLevel) {
		return mapView.setZoomLevel(zoomLevel);
	}

	public boolean zoomIn() {
		float before = mapView.getZoomLevelValue();
		return mapView.setZoomLevel(before + 1) != before;
	}

	public boolean zoomOut() {
		float before = mapView.getZoomLevelValue();
		return mapView.setZoomLevel(before - 1) != before;
	}

	/** When off, taps on the map go to no listener or overlay. */
	public void enableClick(boolean enabled) {
		mapView.clickEnabled = enabled;
	}

	public void setCenter(GeoPoint point) {
		mapView.moveTo(point, false);
	}

	public void animateTo(GeoPoint point) {
		mapView.moveTo(point, true);
	}
}
