/*
 * Map view that hides the shared popup overlay as soon as the user drags, while still passing
 * every touch to MapView so the map pans.
 */
package com.solrano.message.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

/**
 * 选位置的地图：拖动地图时收起地区名的弹出框
 */
public class MyLocationMapView extends MapView {
	/**
	 * Static, so one popup is shared by all instances; null means there is no popup to hide.
	 */
	static PopupOverlay popOverlay = null;

	public MyLocationMapView(Context context) {
		super(context);
	}

	public MyLocationMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE && popOverlay != null) {
			popOverlay.hidePop();
		}
		return super.onTouchEvent(event);
	}
}
