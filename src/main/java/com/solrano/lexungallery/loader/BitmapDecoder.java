/*
 * Decodes downloaded image files into bitmaps sized for a target box and caches them by image
 * address in a static map of soft references. decode checks the file, then the cache, then reads
 * only the bounds to choose a power-of-two sample size before decoding. Map access is synchronized
 * on the map, while decoding runs outside the lock.
 */
package com.solrano.lexungallery.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 大图解码：按显示框缩小采样解码，解码结果按地址软引用缓存。
 */
public class BitmapDecoder {
	private static final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * 解码 localPath，缩到不小于 w × h 的最小采样；文件不存在或解不出时为 null。
	 * 文件还没有 fileSize 那么大（仍在下载）时不进缓存。
	 */
	public static Bitmap decode(String url, String localPath, long fileSize, int w, int h) {
		File f = new File(localPath);
		if (!f.exists()) {
			return null;
		}
		synchronized (cache) {
			SoftReference<Bitmap> ref = cache.get(url);
			Bitmap b = ref == null ? null : ref.get();
			// A bitmap that was collected or recycled counts as a miss and is decoded again, and
			// the new bitmap replaces the stale entry.
			if (b != null && !b.isRecycled()) {
				return b;
			}
		}
		ImageSize size = readSize(localPath);
		if (size.getWidth() <= 0 || size.getHeight() <= 0) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = sampleSize(size.getWidth(), size.getHeight(), w, h);
		Bitmap bitmap;
		try {
			bitmap = decodeFile(localPath, opts);
		} catch (OutOfMemoryError e) {
			// After an OutOfMemoryError there is one retry at half the resolution (for example, a
			// sample of 2 becomes 4); a second failure returns null.
			opts.inSampleSize *= 2;
			try {
				bitmap = decodeFile(localPath, opts);
			} catch (OutOfMemoryError e2) {
				bitmap = null;
			}
		}
		// A fileSize of 0 or less means the expected size is unknown, so any decoded bitmap is
		// cached.
		if (bitmap != null && (fileSize <= 0 || f.length() >= fileSize)) {
			synchronized (cache) {
				cache.put(url, new SoftReference<Bitmap>(bitmap));
			}
		}
		return bitmap;
	}

	/**
	 * 只读图片的宽高；读不出时为 0 × 0。
	 */
	public static ImageSize readSize(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		if (path != null) {
			// With inJustDecodeBounds set, only the sizes are filled in. Negative sizes from a
			// failed read are clamped to 0, which decode treats as unreadable.
			decodeFile(path, opts);
		}
		return new ImageSize(Math.max(0, opts.outWidth), Math.max(0, opts.outHeight));
	}

	/** 从文件流解码; 读不出时为 null */
	private static Bitmap decodeFile(String path, BitmapFactory.Options opts) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			return BitmapFactory.decodeStream(in, null, opts);
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	static int sampleSize(int width, int height, int reqW, int reqH) {
		int sample = 1;
		if (reqW <= 0 || reqH <= 0) {
			return sample;
		}
		// Doubles while both halved sides still reach the request. For 2000×1500 into 480×320:
		// 1000×750 fits, so 2; 500×375 fits, so 4; 250 < 480 stops the loop, giving 4.
		while (width / (sample * 2) >= reqW && height / (sample * 2) >= reqH) {
			sample *= 2;
		}
		return sample;
	}
}
