/*
 * Checks that decide which files count as album images, which images to compress, and how numeric
 * parameters are parsed.
 */
package com.solrano.sendtopic.util;

import android.text.TextUtils;

import com.solrano.sendtopic.file.FileUtils;

import java.io.File;

/**
 * 图片和参数的检查。
 */
public class ImageChecker {

	/**
	 * 数字参数，空或不是数字时为 0。
	 */
	public static int parseId(String value) {
		try {
			// Surrounding spaces are trimmed, so " 42 " gives 42; a null value throws
			// NullPointerException, which is caught and gives 0.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 不直接在 dirPath 里的文件（在子目录里），或已不存在的文件，不算这个相册的图片。
	 */
	public static boolean isExcluded(String dirPath, String path) {
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(dirPath)) {
			return true;
		}
		// One trailing slash is dropped before comparing, so "/sdcard/DCIM/" and "/sdcard/DCIM"
		// behave the same; a lone "/" is kept.
		String dir = dirPath.endsWith("/") && dirPath.length() > 1 ? dirPath.substring(0, dirPath.length() - 1) : dirPath;
		if (!dir.equals(FileUtils.getParentPath(path))) {
			return true;
		}
		return !new File(path).exists();
	}

	/**
	 * 不能作为相册图片的文件：路径为空、文件不存在或为空，或在隐藏目录里。
	 */
	public static boolean isInvalid(String path) {
		// Any segment starting with a dot counts as hidden, so "/sdcard/.thumbs/a.jpg" and
		// "/sdcard/a/.b.jpg" are both rejected.
		if (TextUtils.isEmpty(path) || path.contains("/.")) {
			return true;
		}
		File f = new File(path);
		return !f.exists() || f.length() <= 0;
	}

	public static boolean isImage(String path) {
		String ext = FileNames.getExtension(path);
		// The extension is lower-cased first, so "A.PNG" counts as an image.
		return ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif") || ext.equals("bmp");
	}

	/**
	 * 上传前要压缩的图片：除动图以外的图片。
	 */
	public static boolean needsCompress(String path) {
		// "a.GIF" is not compressed, because its extension is lower-cased to "gif".
		return isImage(path) && !FileNames.getExtension(path).equals("gif");
	}

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
