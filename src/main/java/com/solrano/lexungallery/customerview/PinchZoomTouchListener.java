/*
 * Turns two-finger moves on a DetailGallery into zoom calls on whichever MyImageView the gallery
 * is showing, and sets the gallery's pinching flag while two pointers move.
 */
package com.solrano.lexungallery.customerview;

import android.view.MotionEvent;
import android.view.View;

/**
 * 共享的MyImageView手势监听
 */
class PinchZoomTouchListener implements View.OnTouchListener {

	/**
	 * startDistance 0 means no pinch baseline yet; startScale is the image scale captured at the
	 * last ACTION_DOWN.
	 */
	float startDistance, startScale;

	final DetailGallery gallery;

	PinchZoomTouchListener(DetailGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// 获取正在显示的子Item
		View cv = gallery.getSelectedView();

		if (cv instanceof MyImageView) {
			gallery.currentImageView = (MyImageView) cv;
			boolean isPinch = false;
			// 接触屏幕
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				startDistance = 0;
				startScale = gallery.currentImageView.getScale();
			}
			// 手指在屏幕上移动
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// 注意判断触控点个数，要在ACTION_MOVE状态下才有x2,y2
				if (event.getPointerCount() == 2) {
					isPinch = true;
					gallery.pinching  = isPinch;
					float x2 = event.getX(0) - event.getX(1);
					float y2 = event.getY(0) - event.getY(1);
					// 求两个触点的距离
					float distance = (float) Math.sqrt(x2 * x2 + y2 * y2);
					// The first two-finger move only records the baseline distance, so zooming
					// starts on the next move.
					if (startDistance == 0)
						startDistance = distance;
					else {
						// Scale is relative to that baseline, e.g. fingers going from 100px to
						// 150px apart give 1.5, so zoomTo gets 1.5 times the scale at touch-down.
						float tScale = distance / startDistance;
						// x2 + getX(1) equals getX(0), so the zoom centre is the first pointer's
						// position.
						gallery.currentImageView.zoomTo(tScale
								* startScale, x2
								+ event.getX(1), y2 + event.getY(1));
					}

				} else {
					isPinch = false;
					gallery.pinching  = isPinch;
				}
			}

		}
		// Returning false leaves the event unconsumed, so the gallery's own touch handling still
		// runs.
		return false;
	}
}
