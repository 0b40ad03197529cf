// Stand-in for the Baidu Map SDK 2.x Overlay: something a MapView draws over the map and offers taps to.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {

	/** Draws the overlay with the map's projection for a canvas of the given size. */
	void draw(Canvas canvas, MapView mapView, int width, int height) {
	}

	/** Offered a tap at view coordinates; true when the overlay took it. */
	boolean onTapAt(float x, float y, MapView mapView) {
		return false;
	}
}
