/*
 * Shows an image fitted to the view; zoomIn switches to a matrix that doubles the fitted image
 * about the view centre, resetZoom returns to FIT_CENTER, and zoomed tracks which mode is active.
 */
package com.solrano.common.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 可放大查看的图片：zoomIn以视图中心放大一倍，resetZoom恢复为适应视图
 */
public class ImageZoomView extends ImageView {

	private static final float ZOOM_SCALE = 2.0f;

	private boolean zoomed = false;

	public ImageZoomView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public void setTouchListener(OnTouchListener listener) {
		setOnTouchListener(listener);
	}

	public boolean isZoomed() {
		return zoomed;
	}

	public void zoomIn() {
		Drawable d = getDrawable();
		int vw = getWidth();
		int vh = getHeight();
		// Before layout, or with no drawable or intrinsic size, zoomIn returns and leaves zoomed
		// unchanged.
		if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0
				|| d.getIntrinsicHeight() <= 0) {
			return;
		}
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		float fit = Math.min((float) vw / dw, (float) vh / dh);
		Matrix matrix = new Matrix();
		matrix.setScale(fit, fit);
		matrix.postTranslate((vw - dw * fit) / 2f, (vh - dh * fit) / 2f);
		// A 200x200 image in a 400x800 view fits at scale 2 with offset (0,200); doubling about
		// (200,400) spans x from -200 to 600.
		matrix.postScale(ZOOM_SCALE, ZOOM_SCALE, vw / 2f, vh / 2f);
		setScaleType(ScaleType.MATRIX);
		// The matrix is rebuilt from the fit on each call, so repeated zoomIn stays at twice the
		// fitted size.
		setImageMatrix(matrix);
		zoomed = true;
	}

	public void resetZoom() {
		setScaleType(ScaleType.FIT_CENTER);
		zoomed = false;
	}
}
