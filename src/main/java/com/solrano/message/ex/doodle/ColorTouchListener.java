/*
 * Keeps the palette grid from acting on drags.
 */
package com.solrano.message.ex.doodle;

import android.view.MotionEvent;
import android.view.View;

/**
 * 调色板的格子不滚动：拖动交给外层的ViewPager翻页
 */
class ColorTouchListener implements View.OnTouchListener {
	final PaintActivity activity;

	ColorTouchListener(PaintActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_MOVE is consumed, so down and up still reach the grid and taps still pick
		// colors.
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}
}
