/*
 * Decodes a local image file at the requested width and height through BitmapUtil.decodeFile.
 */
package com.solrano.common.utils;

import android.graphics.Bitmap;

import com.solrano.common.util.BitmapUtil;

/**
 * 本地图片的缩略图，交由BitmapUtil解码
 */
public class UBitmap {

	public static Bitmap getThumbnailBitmap(String path, int width, int height) {
		return BitmapUtil.decodeFile(path, width, height);
	}
}
