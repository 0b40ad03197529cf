/*
 * Image view that starts in FIT_CENTER. On zoomTo it switches to an explicit matrix that rebuilds
 * the fit-center layout and then scales it about a given point.
 */
package com.solrano.lexungallery.customerview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可双指缩放的大图：先按 fitCenter 显示，zoomTo 以 (x, y) 为中心缩放到 1 到 3 倍。
 */
public class MyImageView extends ImageView {
	static final float MIN_SCALE = 1.0f;
	static final float MAX_SCALE = 3.0f;
	private float scale = 1.0f;
	private final Matrix matrix = new Matrix();

	public MyImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public float getScale() {
		return scale;
	}

	public void zoomTo(float newScale, float x, float y) {
		Drawable d = getDrawable();
		int vw = getWidth();
		int vh = getHeight();
		if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// The scale is clamped to the range 1 to 3 and kept for getScale. When there is no
		// drawable or either one has no size yet, nothing changes, not even the stored scale.
		scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		// base is the fit-center factor. For example, a 400×300 view and an 800×400 image give
		// min(0.5, 0.75) = 0.5, so the image is drawn at 400×200 and shifted down 50 to center it.
		// The zoom then multiplies around (x, y).
		float base = Math.min((float) vw / dw, (float) vh / dh);
		matrix.reset();
		matrix.postScale(base, base);
		matrix.postTranslate((vw - dw * base) / 2f, (vh - dh * base) / 2f);
		matrix.postScale(scale, scale, x, y);
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
	}
}
