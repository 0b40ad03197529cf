/*
 * Loads an image file as a Bitmap scaled down toward a requested width and height. A first pass
 * reads only the image dimensions; the second decodes with a sample size computed from those
 * dimensions and the requested box.
 */
package com.solrano.message.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Rect;

import com.solrano.common.util.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapLoader {

	private static int sampleSizeFor(Options options, int maxSide, int maxPixels) {
		return computeSampleSize(options, maxSide, maxPixels);
	}

	/**
	 * 解码成Bitmap
	 */
	public static Bitmap decodeSampledBitmap(String filepath, int reqWidth, int reqHeight) throws FileNotFoundException {
		Options options = decodeBounds(filepath);
		return decodeBitmapFile(filepath, options, reqWidth, reqHeight);
	}

	/**
	 * 从文件解码为Bitmap
	 */
	private static Bitmap decodeBitmapFile(String filepath, Options options, int reqWidth, int reqHeight) throws FileNotFoundException {

		File imageFile = new File(filepath);
		if (!imageFile.exists()) {
			throw new FileNotFoundException();
		}
		FileInputStream inputStream = new FileInputStream(imageFile);

		if (options != null) {
			Rect bounds = boundsRect(reqWidth, reqHeight);
			int w = bounds.width();
			int h = bounds.height();
			int maxside = w > h ? w : h;
			// For a 400×300 request, maxside is 400 and maxPixels is 120000.
			int maxPixels = w * h;

			options.inSampleSize = sampleSizeFor(options, maxside, maxPixels);
			options.inJustDecodeBounds = false;
		}

		Bitmap localBitmap;
		try {
			localBitmap = BitmapFactory.decodeStream(inputStream, null, options);
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				DebugLog.logException(e);
			}
		}
		return localBitmap;
	}

	/***
	 * 获取options对应的bounds
	 */
	public static Options decodeBounds(String filepath) {
		Options opt = new Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath, opt);
		return opt;
	}

	private static Rect boundsRect(int width, int height) {
		return new Rect(0, 0, width, height);
	}

	/**
	 * -1 disables either limit. For a 4000×3000 image and a 400×300 box, lowerBound is
	 * ceil(sqrt(12e6 / 120000)) = 10 and upperBound is min(10, 7) = 7; because 7 < 10, the result
	 * is 10.
	 */
	private static int computeSampleSize(Options options, int maxSide, int maxPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt((w * h) / maxPixels));
		int upperBound = (maxSide == -1) ? 128 : (int) Math.min(Math.floor(w / maxSide), Math.floor(h / maxSide));

		if (upperBound < lowerBound) {
			return lowerBound;
		}

		if ((maxPixels == -1) && (maxSide == -1)) {
			return 1;
		} else if (maxSide == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}
}
