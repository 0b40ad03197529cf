/*
 * Decodes bitmaps from files and resources and shrinks existing ones. decodeFile reads the image
 * bounds first, asks BitmapUtils.calculateInSampleSize for a sample size, and then decodes;
 * decodeBitmap and loadBitmap only forward to it.
 */
package com.solrano.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrano.message.media.BitmapUtils;

import java.io.File;
import java.io.InputStream;

/**
 * 图片解码与缩放
 */
public class BitmapUtil {

	/**
	 * 按目标大小采样解码本地图片，文件不存在或解码失败返回null
	 */
	public static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
		// A null path, a missing file or a directory all give null before any decoding.
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			// If either requested size is 0 or negative, no sampling is set and the image decodes
			// at full size.
			if (reqWidth > 0 && reqHeight > 0) {
				opts.inSampleSize = BitmapUtils.calculateInSampleSize(opts, reqWidth, reqHeight);
			}
			// Must be reset, or the second call would again fill only the bounds and return null.
			opts.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, opts);
		} catch (OutOfMemoryError e) {
			// An image too large for memory gives null instead of crashing.
			DebugLog.logError("解码图片内存不足:" + path);
			return null;
		}
	}

	public static Bitmap decodeBitmap(String path, float reqWidth, float reqHeight) {
		// The casts truncate, so 99.9 becomes 99.
		return decodeFile(path, (int) reqWidth, (int) reqHeight);
	}

	public static Bitmap loadBitmap(String path, int reqWidth, int reqHeight) {
		return decodeFile(path, reqWidth, reqHeight);
	}

	/**
	 * 把图片缩小为原来的1/scale
	 */
	public static Bitmap scaleBitmap(Context context, Bitmap bitmap, int scale) {
		if (bitmap == null || bitmap.isRecycled() || scale <= 0) {
			return bitmap;
		}
		// Integer division with a floor of 1: 1000x750 at scale 3 gives 333x250, and 2x2 at scale
		// 4 gives 1x1.
		int w = Math.max(1, bitmap.getWidth() / scale);
		int h = Math.max(1, bitmap.getHeight() / scale);
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/**
	 * 读取图片资源，用RGB_565节省内存
	 */
	public static Bitmap readBitmap(Context context, int resId) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel and drops alpha, so transparent areas do not survive.
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream in = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			// Runs even when decoding throws, so the resource stream is always closed.
			try {
				in.close();
			} catch (Exception e) {
				DebugLog.logException(e);
			}
		}
	}

	public static Bitmap decodeResource(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}
}
