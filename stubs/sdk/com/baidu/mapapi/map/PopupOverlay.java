// Stand-in for the Baidu Map SDK 2.x PopupOverlay: one picture shown above a map point of a MapView (one
// popup per map; a new one takes the place of the old). A tap on it goes to the PopupClickListener.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {

	private final MapView mapView;
	private final PopupClickListener listener;
	private Bitmap picture;
	private GeoPoint point;
	private int yOffset;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
		if (mapView != null) {
			mapView.popup = this;
		}
	}

	/** Shows the picture centred above the point, raised by yOffset pixels. */
	public void showPopup(Bitmap picture, GeoPoint point, int yOffset) {
		this.picture = picture;
		this.point = point;
		this.yOffset = yOffset;
		if (mapView != null) {
			mapView.invalidate();
		}
	}

	public void hidePop() {
		picture = null;
		point = null;
		if (mapView != null) {
			mapView.invalidate();
		}
	}

	@Override
	void draw(Canvas canvas, MapView view, int width, int height) {
		if (picture == null || point == null) {
			return;
		}
		PointF p = view.toPixels(point, width, height);
		canvas.drawBitmap(picture, p.x - picture.getWidth() / 2f, p.y - yOffset - picture.getHeight(), null);
	}

	@Override
	boolean onTapAt(float x, float y, MapView view) {
		if (picture == null || point == null) {
			return false;
		}
		PointF p = view.toPixels(point, view.getWidth(), view.getHeight());
		float left = p.x - picture.getWidth() / 2f;
		float top = p.y - yOffset - picture.getHeight();
		if (x >= left && x <= left + picture.getWidth() && y >= top && y <= top + picture.getHeight()) {
			if (listener != null) {
				listener.onClickedPopup(0);
			}
			return true;
		}
		return false;
	}
}
