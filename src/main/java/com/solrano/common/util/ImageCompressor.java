/*
 * Both methods return a rounded-corner copy from ImageUtil.toRoundCorner with the given pixel
 * radius; neither changes the bitmap's size or quality.
 */
package com.solrano.common.util;

import android.graphics.Bitmap;

import com.solrano.common.utils.ImageUtil;

/**
 * 头像显示前的圆角处理，交由ImageUtil完成
 */
public class ImageCompressor {

	public static Bitmap compress(Bitmap bitmap, int radius) {
		return ImageUtil.toRoundCorner(bitmap, radius);
	}

	public static Bitmap compressBitmap(Bitmap bitmap, int radius) {
		return ImageUtil.toRoundCorner(bitmap, radius);
	}
}
