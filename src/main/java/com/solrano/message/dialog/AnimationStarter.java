/*
 * Pre-draw listener that starts an AnimationDrawable and returns true so that drawing goes ahead;
 * while it stays registered, start runs before every draw.
 */
package com.solrano.message.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

class AnimationStarter implements ViewTreeObserver.OnPreDrawListener {
	private final AnimationDrawable drawable;

	AnimationStarter(AnimationDrawable drawable) {
		this.drawable = drawable;
	}

	@Override
	public boolean onPreDraw() {
		drawable.start();
		return true;
	}
}
