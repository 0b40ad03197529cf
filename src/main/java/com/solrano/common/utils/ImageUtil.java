/*
 * Rounds a bitmap's corners by painting an opaque rounded rectangle and drawing the source over it
 * with SRC_IN.
 */
package com.solrano.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 图片处理
 */
public class ImageUtil {

	/**
	 * 生成圆角图片，radius为圆角半径（像素）
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
		// A null or recycled bitmap comes back as is; otherwise a new ARGB_8888 bitmap of the same
		// size is returned and the source is left to the caller.
		if (bitmap == null || bitmap.isRecycled()) {
			return bitmap;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// SRC_IN keeps source pixels only where the rounded shape has alpha, so only the fill
		// colour's opaque alpha matters, not its grey.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
