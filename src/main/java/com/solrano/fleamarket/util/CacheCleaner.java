/*
 * Deletes cached files. clear removes one named entry from both the app cache directory and the
 * image cache path, while clearDir empties a directory but keeps the directory itself. deleteFile
 * and clearDir call each other, so nested directories are emptied depth-first before each one is
 * removed.
 */
package com.solrano.fleamarket.util;

import android.content.Context;
import android.text.TextUtils;

import com.solrano.fleamarket.BaseApplication;
import com.solrano.lexunlottery.util.CommonUtils;

import java.io.File;

/**
 * 清理本地缓存: 整个目录, 或缓存目录里的某个文件
 */
public class CacheCleaner {

	/**
	 * 删除应用缓存目录和图片缓存目录中名为 name 的文件
	 */
	public void clear(String name) {
		if (TextUtils.isEmpty(name)) {
			return;
		}
		Context context = BaseApplication.getAppContext();
		if (context == null) {
			return;
		}
		deleteFile(new File(CommonUtils.getCacheDir(context), name));
		String imageCache = BaseApplication.getCachePath(context);
		if (!TextUtils.isEmpty(imageCache)) {
			deleteFile(new File(imageCache, name));
		}
	}

	/**
	 * 删除目录下的所有文件和子目录, 目录本身保留
	 */
	public void clearDir(String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				deleteFile(file);
			}
		}
	}

	private void deleteFile(File file) {
		// A directory is emptied first because File.delete fails on a directory that still has
		// entries.
		if (file.isDirectory()) {
			clearDir(file.getAbsolutePath());
		}
		if (file.exists()) {
			file.delete();
		}
	}
}
