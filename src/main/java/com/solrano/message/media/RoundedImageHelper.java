/*
 * Makes a rounded-corner copy of a bitmap that matches how an ImageView with a given scale type
 * would show it. cropBitmap works out which part of the source to draw (src), where it goes (dst)
 * and the output size. drawRoundedBitmap then paints that region through a rounded-rectangle mask.
 * The instance only stores a radius for setRoundedImage.
 */
package com.solrano.message.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

public class RoundedImageHelper {
	private final int radius;

	public RoundedImageHelper(int radius) {
		this.radius = radius;
	}

	/**
	 * Draws the rounded rectangle first, then draws the bitmap with SRC_IN, so source pixels
	 * survive only where the shape was painted. Everything outside dst stays transparent. The src
	 * region is scaled to fill dst.
	 */
	private static Bitmap drawRoundedBitmap(Bitmap bitmap, int radius,
			Rect src, Rect dst, int width, int height) {
		final Bitmap output = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		RectF rect = new RectF(dst);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.BLACK);
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, rect, paint);

		return output;
	}

	/**
	 * A view that has not been measured reports 0, so the bitmap's own size stands in for the view
	 * size.
	 */
	public static Bitmap cropBitmap(Bitmap bitmap, ImageView view, int radius) {
		final int inWidth = bitmap.getWidth();
		final int inHeight = bitmap.getHeight();
		Rect src;
		Rect dst;

		int width = view.getWidth();
		int height = view.getHeight();

		if (width <= 0) {
			width = inWidth;
		}
		if (height <= 0) {
			height = inHeight;
		}

		switch (view.getScaleType()) {
		case FIT_XY:
			src = new Rect(0, 0, inWidth, inHeight);
			dst = new Rect(0, 0, width, height);
			break;
		// Shows the bitmap unscaled. The output is clipped to the smaller of the view and bitmap
		// on each side, with that region taken from the bitmap's center.
		case CENTER:
		case MATRIX:
			width = Math.min(width, inWidth);
			height = Math.min(height, inHeight);

			int left = (inWidth - width) / 2;
			int top = (inHeight - height) / 2;
			src = new Rect(left, top, left + width, top + height);
			dst = new Rect(0, 0, width, height);
			break;
		case CENTER_CROP: {
			int startLeft = 0;
			int startTop = 0;
			int sCroppedWidth = inWidth;
			int sCroppedHeight = inHeight;

			// The crop keeps the view's aspect ratio. For example, a 200x100 view and a 400x400
			// bitmap give sCroppedHeight=100*(400/200)=200 and startTop=100, so src is
			// (0,100,400,300) and the output is 200x100.
			if ((float) width / height > (float) inWidth / inHeight) {
				sCroppedHeight = (int) (height * ((float) inWidth / width));
				startTop = (inHeight - sCroppedHeight) / 2;
			} else {
				sCroppedWidth = (int) (width * ((float) inHeight / height));
				startLeft = (inWidth - sCroppedWidth) / 2;
			}

			width = Math.min(width, inWidth);
			height = Math.min(height, inHeight);

			src = new Rect(startLeft, startTop, startLeft + sCroppedWidth,
					startTop + sCroppedHeight);
			dst = new Rect(0, 0, width, height);
		}
			break;
		case CENTER_INSIDE: {
			int scaledWidth;
			int scaledHeight;

			// Scales down to fit but never up. The output keeps the full view size, and dst is
			// centered in it with transparent padding.
			if ((float) width / height > (float) inWidth / inHeight) {
				scaledHeight = Math.min(height, inHeight);
				scaledWidth = (int) (inWidth / ((float) inHeight / scaledHeight));
			} else {
				scaledWidth = Math.min(width, inWidth);
				scaledHeight = (int) (inHeight / ((float) inWidth / scaledWidth));
			}

			// 缩放后的图像在视图中居中
			int paddingLeft = (width - scaledWidth) / 2;
			int paddingTop = (height - scaledHeight) / 2;

			src = new Rect(0, 0, inWidth, inHeight);
			dst = new Rect(paddingLeft, paddingTop, scaledWidth + paddingLeft,
					scaledHeight + paddingTop);
		}
			break;
		case FIT_CENTER:
		default: {
			// Shrinks one output side to keep the bitmap's ratio. For example, a 300x100 view and
			// a 200x200 bitmap give width=200/(200/100)=100, so the output is 100x100.
			if ((float) width / height > (float) inWidth / inHeight) {
				width = (int) (inWidth / ((float) inHeight / height));
			} else {
				height = (int) (inHeight / ((float) inWidth / width));
			}

			src = new Rect(0, 0, inWidth, inHeight);
			dst = new Rect(0, 0, width, height);
		}
			break;
		}

		Bitmap toUse = bitmap;
		// If memory runs out, the unrounded input bitmap is returned instead.
		try {
			bitmap = drawRoundedBitmap(toUse, radius, src, dst, width, height);
		} catch (OutOfMemoryError e) {
			// 内存不足时返回原图
		}
		return bitmap;
	}

	/**
	 * Sets and returns the result, which may be the unrounded input after an out-of-memory error.
	 */
	public Bitmap setRoundedImage(Bitmap bmp, ImageView imgView) {
		Bitmap rounded = RoundedImageHelper.cropBitmap(bmp, imgView, radius);
		imgView.setImageBitmap(rounded);

		return rounded;
	}
}
