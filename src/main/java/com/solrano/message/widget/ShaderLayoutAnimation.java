/*
 * Drives the owning layout's progress field from the animation clock, from 0 to 1 when forward is
 * set and from 1 to 0 otherwise, and redraws the layout on every frame.
 */
package com.solrano.message.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ShaderLayoutAnimation extends Animation {
	final ShaderAnimLayout layout;
	
	ShaderLayoutAnimation(ShaderAnimLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation t) {
		
		layout.progress = layout.forward ? interpolatedTime : (1.0f - interpolatedTime);
		layout.invalidate();
		super.applyTransformation(interpolatedTime, t);
	}
	
}
