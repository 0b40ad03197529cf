// Stand-in for the Baidu Map SDK 2.x MyLocationOverlay: shows a position (LocationData) on a MapView with
// its marker and accuracy circle, and an optional compass. A tap on the marker goes to dispatchTap().
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * Draws an optional fixed compass disc with an N, an accuracy circle of accuracy over metres per
 * pixel, and the marker standing on the point. Taps from 40 dp above to 10 dp below it, within 20
 * dp sideways, go to dispatchTap, false unless overridden.
 */
public class MyLocationOverlay extends Overlay {

	private final MapView mapView;
	private Drawable marker;
	private LocationData data;
	private boolean compass;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
		if (mapView != null) {
			mapView.invalidate();
		}
	}

	public void setData(LocationData data) {
		this.data = data;
		if (mapView != null) {
			mapView.invalidate();
		}
	}

	public void enableCompass() {
		compass = true;
	}

	/** Called for a tap on the marker; true when it was handled. */
	protected boolean dispatchTap() {
		return false;
	}

	@Override
	void draw(Canvas canvas, MapView view, int width, int height) {
		float d = view.density;
		if (compass) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.argb(0xCC, 0xFF, 0xFF, 0xFF));
			canvas.drawCircle(24 * d, 24 * d, 16 * d, paint);
			paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
			paint.setTextSize(14 * d);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("N", 24 * d, 29 * d, paint);
			paint.setTextAlign(Paint.Align.LEFT);
		}
		if (data == null) {
			return;
		}
		PointF p = view.toPixels(data.latitude, data.longitude, width, height);
		if (data.accuracy > 0) {
			float r = data.accuracy / view.metresPerPixel();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.argb(0x33, 0x1E, 0x88, 0xE5));
			canvas.drawCircle(p.x, p.y, r, paint);
		}
		if (marker != null) {
			int w = marker.getIntrinsicWidth() > 0 ? marker.getIntrinsicWidth() : (int) (24 * d);
			int h = marker.getIntrinsicHeight() > 0 ? marker.getIntrinsicHeight() : (int) (24 * d);
			marker.setBounds((int) p.x - w / 2, (int) p.y - h, (int) p.x + w / 2, (int) p.y);
			marker.draw(canvas);
		} else {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(p.x, p.y, 8 * d, paint);
			paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
			canvas.drawCircle(p.x, p.y, 6 * d, paint);
		}
	}

	@Override
	boolean onTapAt(float x, float y, MapView view) {
		if (data == null) {
			return false;
		}
		PointF p = view.toPixels(data.latitude, data.longitude, view.getWidth(), view.getHeight());
		float reach = 20 * view.density;
		// the marker stands above its point
		if (Math.abs(x - p.x) <= reach && y <= p.y + reach / 2 && y >= p.y - 2 * reach) {
			return dispatchTap();
		}
		return false;
	}
}
