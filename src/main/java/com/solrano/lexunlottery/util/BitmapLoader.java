/*
 * Downloads, decodes and optionally scales an image, caching the result in a static map keyed by
 * address and size until clearCache is called. The lock covers only access to the map, so two
 * calls at the same time can fetch the same key twice.
 */
package com.solrano.lexunlottery.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrano.common.net.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 从网络加载图片并缩放到指定大小，已加载的图片按地址缓存
 */
public class BitmapLoader {

	private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	/**
	 * 在后台线程调用；加载失败返回null
	 */
	public static Bitmap loadBitmap(String url, int width, int height) {
		// For example, a.png at 100 by 80 gets the key a.png@100x80, so each size of the same
		// image is cached separately.
		String key = url + "@" + width + "x" + height;
		synchronized (cache) {
			Bitmap cached = cache.get(key);
			if (cached != null && !cached.isRecycled()) {
				return cached;
			}
		}
		HttpRequest http = HttpRequest.get(null, url, null);
		if (http.isError || http.body.length == 0) {
			return null;
		}
		Bitmap src = BitmapFactory.decodeByteArray(http.body, 0, http.body.length);
		if (src == null) {
			return null;
		}
		Bitmap bitmap = src;
		// Scaling happens only when both sizes are positive and differ from the source. The source
		// is recycled only if a new bitmap was made.
		if (width > 0 && height > 0 && (src.getWidth() != width || src.getHeight() != height)) {
			bitmap = Bitmap.createScaledBitmap(src, width, height, true);
			if (bitmap != src) {
				src.recycle();
			}
		}
		synchronized (cache) {
			cache.put(key, bitmap);
		}
		return bitmap;
	}

	public static void clearCache() {
		synchronized (cache) {
			cache.clear();
		}
	}
}
