/*
 * Shrinks a picture file in two stages: a bounds-only decode feeds calculateInSampleSize to pick a
 * subsampling factor, then a full decode at that factor gives a smaller bitmap. compressImage runs
 * that decode and hands the bitmap to saveCompressed. saveCompressed derives a starting JPEG
 * quality from the ratio of the size target to the source file size. It lowers that quality in
 * steps of 3 until the encoded bytes fit or quality runs low, then writes them to the target path.
 * decodeSampledBitmap offers the same sampled decode on its own and returns the bitmap to its
 * caller.
 */
package com.solrano.sendtopic.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureCompressor {
	//计算图片压缩比例
	static float computeQuality(int needSize, long fileSize) {
		float quality = 100;
		float NormalSize = (float) (needSize*1024.0f);
		float temp = NormalSize / fileSize * 100;
		if (temp > 100) {
			quality = 100;
		} else {
			quality = temp;
		}
		Log.v("PictureUtil", "opt-->" + quality + "   max:"+needSize+"   filesize:"+fileSize);
		return quality;
	}
	
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		
		// Images already within both bounds keep factor 1. Otherwise each ratio is rounded, so
		// 3000x4000 against 480x800 gives widthRatio 6 and heightRatio 5, and the larger, 6, is
		// used.
		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// Choose the larger ratio as inSampleSize value, so that the decoded
			// image fits within the requested height and width.
			inSampleSize = Math.max(heightRatio, widthRatio);
		}
		
		return inSampleSize;
	}
	public static Bitmap decodeSampledBitmap(String fpath, int reqWidth, int reqHeight) {
		Bitmap bitmap = null;
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fpath, options);
		
		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(fpath, options);
		
		if (bitmap != null) {
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
			} finally {
				if (baos != null) {
					try {
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}
	private static void saveCompressed(Bitmap bm, String saveFilePath, int needSize, long fileSize) {
		File file = new File(saveFilePath);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {

			}
		}
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// The cast truncates the float quality, so 20.7 starts at 20.
			int options = (int) computeQuality(needSize, fileSize);
			Log.v("PictureUtil", "options:" + options);
			bm.compress(Bitmap.CompressFormat.JPEG, options, os);
			// Size is compared in whole KB by integer division, so up to 1023 extra bytes still
			// pass. The options >= 3 guard keeps quality from going below 0, and the last encoding
			// is written even if it is still too large.
			while (os.toByteArray().length / 1024 > needSize && options >= 3) { // 循环判断压缩后图片是否大于needSize KB,大于继续压缩
				os.reset();// 重置os即清空os
				options -= 3;
				Log.v("PictureUtil", "options:" + options);
				bm.compress(Bitmap.CompressFormat.JPEG, options, os);// 这里压缩options%，把压缩后的数据存放到os中
			}
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(os.toByteArray());
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//压缩图片
	public static void compressImage(String sourcePsth, String targetPath, int preferSize, int maxWidthPixel, int maxHeightPixel) {
		File file = new File(sourcePsth);
		if (file.exists()) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			Bitmap bitmap = null;
			try {
				opts.inJustDecodeBounds = true;
				bitmap = BitmapFactory.decodeFile(sourcePsth, opts);// 此时返回bm为空
				// 计算缩放比
				if (maxWidthPixel > 0 && maxHeightPixel > 0) {
					opts.inSampleSize = calculateInSampleSize(opts, maxWidthPixel, maxHeightPixel);
				} else {
					opts.inSampleSize = calculateInSampleSize(opts, 480, 800);
				}
				opts.inJustDecodeBounds = false;
				opts.inPurgeable = true;
				opts.inInputShareable = true;//当系统内存不够时候图片自动被回收
				bitmap = BitmapFactory.decodeFile(sourcePsth, opts);
			} catch (OutOfMemoryError e) {
				// 如果资源不够就调大缩放比,再加载一次
				opts.inSampleSize = opts.inSampleSize * 2;
				bitmap = BitmapFactory.decodeFile(sourcePsth, opts);
			} catch (Exception e) {
				System.out.print("压缩图片错误:" + e.toString());
			}
			// The starting quality comes from the source file's length, not the decoded bitmap's.
			// The bitmap is recycled only after saving has finished with it.
			saveCompressed(bitmap, targetPath, preferSize, file.length());
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
