/*
 * Draws its children into an offscreen layer, then masks them with a horizontal gradient. The
 * children stay fully visible left of the fade and vanish right of the edge at width times
 * progress. start attaches a ShaderLayoutAnimation for the given duration.
 */
package com.solrano.message.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 以渐变遮罩从左到右显出（或隐去）子视图的布局；progress为0~1的显出比例
 */
public class ShaderAnimLayout extends FrameLayout {

	boolean forward = true;
	float progress = 1.0f;
	private final Paint maskPaint = new Paint();

	public ShaderAnimLayout(Context context) {
		this(context, null);
	}

	public ShaderAnimLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// DST_IN keeps the children's pixels only where the mask is opaque.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// Clears the no-draw flag that ViewGroups set by default.
		setWillNotDraw(false);
	}

	/**
	 * forward为true时显出，否则隐去
	 */
	public void start(boolean forward, long durationMillis) {
		this.forward = forward;
		ShaderLayoutAnimation animation = new ShaderLayoutAnimation(this);
		animation.setDuration(durationMillis);
		startAnimation(animation);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (progress >= 1.0f || w == 0 || h == 0) {
			super.dispatchDraw(canvas);
			return;
		}
		int save = canvas.saveLayer(0, 0, w, h, null);
		super.dispatchDraw(canvas);
		float edge = w * progress;
		// The fade covers the last 20% of the width before the edge. For example, at w 500 and
		// progress 0.5 the children fade from x 150 to x 250, and CLAMP hides everything past 250.
		// At progress 0 nothing is visible.
		maskPaint.setShader(new LinearGradient(edge - w * 0.2f, 0, edge, 0, Color.BLACK, Color.TRANSPARENT,
				Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, w, h, maskPaint);
		canvas.restoreToCount(save);
	}
}
