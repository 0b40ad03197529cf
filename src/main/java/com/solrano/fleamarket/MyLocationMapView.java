/*
 * Map view that hides the shared address popup when a tap ends on a spot the map itself did not
 * handle.
 */
package com.solrano.fleamarket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

/**
 * 选择地点用的地图: 点到地图上没有被处理的地方时收起弹出的地址
 */
public class MyLocationMapView extends MapView {
	/** 当前地址弹窗, 由ChooseLocationAct设置 */
	static PopupOverlay popupOverlay = null;

	public MyLocationMapView(Context context) {
		super(context);
	}

	public MyLocationMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLocationMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches the map leaves unconsumed reach the popup check, and only on ACTION_UP, so
		// drags the map handles keep the popup open.
		if (!super.onTouchEvent(event)) {
			// 消隐弹窗
			if (popupOverlay != null && event.getAction() == MotionEvent.ACTION_UP) {
				popupOverlay.hidePop();
			}
		}
		// Returning true claims every gesture, so this view keeps receiving its events even when
		// the map ignored the down.
		return true;
	}
}
