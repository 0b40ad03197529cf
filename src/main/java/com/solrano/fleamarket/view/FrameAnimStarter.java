/*
 * Pre-draw listener used by MessageRecordDialog to hold an AnimationDrawable until its view draws.
 */
package com.solrano.fleamarket.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

/**
 * 在视图绘制前启动帧动画
 */
class FrameAnimStarter implements ViewTreeObserver.OnPreDrawListener {

	private final AnimationDrawable frameAnimation;

	FrameAnimStarter(final AnimationDrawable frameAnimation) {
		this.frameAnimation = frameAnimation;
	}

	/**
	 * Runs before every draw pass while registered; returning true lets that draw proceed.
	 */
	@Override
	public boolean onPreDraw() {
		this.frameAnimation.start();
		return true;
	}
}
