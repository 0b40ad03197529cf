/*
 * Gallery whose constructors both install a PinchZoomTouchListener built with this gallery. The
 * gallery only reads the public pinching flag, which is set from outside. While pinching is set,
 * flings and scrolls are consumed without moving.
 */
package com.solrano.lexungallery.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 大图浏览的画廊：一次滑一张；双指缩放时不滑动。
 */
public class DetailGallery extends Gallery {
	/** 正在显示的图 */
	public MyImageView currentImageView;
	/** 是否正在双指缩放 */
	public boolean pinching = false;

	public DetailGallery(Context context) {
		super(context);
		setOnTouchListener(new PinchZoomTouchListener(this));
	}

	public DetailGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(new PinchZoomTouchListener(this));
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (pinching) {
			return true;
		}
		// Each fling becomes one D-pad key press, so it moves exactly one item. A swipe to the
		// right (e2 right of e1) shows the previous item, and a null e1 counts as a left swipe.
		int key = (e1 != null && e2.getX() > e1.getX()) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(key, null);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (pinching) {
			return true;
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
