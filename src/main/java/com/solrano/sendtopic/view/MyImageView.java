/*
 * ImageView that recovers from drawing a bitmap that has already been recycled, instead of letting
 * the exception propagate.
 */
package com.solrano.sendtopic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 缩略图框：缓存回收了正在显示的图时不再绘制它，而不是抛出异常。
 */
public class MyImageView extends ImageView {
	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// Drawing a recycled bitmap throws a RuntimeException; clearing the drawable stops the
			// same exception on every later draw.
			super.onDraw(canvas);
		} catch (RuntimeException e) {
			// 图已被回收
			setImageDrawable(null);
		}
	}
}
