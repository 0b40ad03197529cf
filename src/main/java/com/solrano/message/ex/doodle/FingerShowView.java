/*
 * Lays the handwritten character bitmaps out left to right, wrapping to a new row when the next
 * one would pass the right edge, and paints them onto one white bitmap the size of the view. The
 * list is held by reference, so refresh must run after it changes, and only once the view has a
 * size.
 */
package com.solrano.message.ex.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 显示手写的字：按顺序逐行排列，合成为一张图（bitmap）以便发送
 */
public class FingerShowView extends View {

	/** 合成的手写内容，没有字时为null */
	Bitmap bitmap;
	private List<Bitmap> bitmaps;

	public FingerShowView(Context context) {
		super(context);
	}

	public FingerShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDataBitmaps(List<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}

	/**
	 * 字列表变化后重新合成
	 */
	void refresh() {
		int w = getWidth();
		int h = getHeight();
		// Before layout or with no characters, bitmap becomes null and nothing is drawn.
		if (bitmaps == null || bitmaps.isEmpty() || w <= 0 || h <= 0) {
			bitmap = null;
			invalidate();
			return;
		}
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		for (Bitmap b : bitmaps) {
			// With width 200 and 64-wide characters, three fit at x 0, 64 and 128; the fourth
			// starts a row lower by the tallest height in the row, and rows past the bottom fall
			// outside the bitmap.
			if (x + b.getWidth() > w) {
				x = 0;
				y += lineHeight;
				lineHeight = 0;
			}
			canvas.drawBitmap(b, x, y, null);
			x += b.getWidth();
			lineHeight = Math.max(lineHeight, b.getHeight());
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
	}
}
