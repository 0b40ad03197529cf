// Stand-in for the Baidu Map SDK 2.x PoiOverlay: shows the places of a POI search (MKPoiInfo) as numbered
// pins on a MapView. A tap on a pin goes to onTap(index), which by default centres the map on the place and
// shows its name and address.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.widget.Toast;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;

public class PoiOverlay extends Overlay {

	private final Activity activity;
	private final MapView mapView;
	private final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PoiOverlay(Activity activity, MapView mapView) {
		this.activity = activity;
		this.mapView = mapView;
	}

	public void setData(ArrayList<MKPoiInfo> data) {
		pois.clear();
		if (data != null) {
			pois.addAll(data);
		}
		if (mapView != null) {
			mapView.invalidate();
		}
	}

	public MKPoiInfo getPoi(int index) {
		return pois.get(index);
	}

	/** Called for a tap on the pin of place index; true when it was handled. */
	protected boolean onTap(int index) {
		MKPoiInfo info = pois.get(index);
		if (mapView != null && info.pt != null) {
			mapView.getController().animateTo(info.pt);
		}
		if (activity != null) {
			String text = info.address == null ? info.name : info.name + "\n" + info.address;
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	@Override
	void draw(Canvas canvas, MapView view, int width, int height) {
		float d = view.density;
		paint.setTextSize(12 * d);
		for (int i = 0; i < pois.size(); i++) {
			MKPoiInfo info = pois.get(i);
			if (info.pt == null) {
				continue;
			}
			PointF p = view.toPixels(info.pt, width, height);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
			canvas.drawCircle(p.x, p.y - 10 * d, 10 * d, paint);
			paint.setColor(Color.WHITE);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(String.valueOf(i + 1), p.x, p.y - 6 * d, paint);
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setColor(Color.rgb(0x21, 0x21, 0x21));
			if (info.name != null) {
				canvas.drawText(info.name, p.x + 12 * d, p.y - 6 * d, paint);
			}
		}
	}

	@Override
	boolean onTapAt(float x, float y, MapView view) {
		float reach = 14 * view.density;
		for (int i = pois.size() - 1; i >= 0; i--) {
			MKPoiInfo info = pois.get(i);
			if (info.pt == null) {
				continue;
			}
			PointF p = view.toPixels(info.pt, view.getWidth(), view.getHeight());
			if (Math.abs(x - p.x) <= reach && Math.abs(y - (p.y - 10 * view.density)) <= reach) {
				return onTap(i);
			}
		}
		return false;
	}
}
