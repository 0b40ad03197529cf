/*
 * Schedules one thumbnail task per request on an executor supplied by the caller. Each task is
 * handed this loader, so every task it started shares the pause flag, the visible range and the
 * lock object kept here. lock clears the flag. setLoadLimit narrows the range, and loadImages sets
 * the flag again and notifies under the lock.
 */
package com.solrano.sendtopic.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 列表缩略图加载：每张图一个 ThumbLoadThread，在适配器的线程池里运行。
 * 滑动时 lock() 暂停加载，停下后 setLoadLimit + loadImages 只加载可见范围内的图。
 */
public class ImageLoader {
	boolean allowLoad = true;
	/** 还没设置过可见范围时，所有位置都加载 */
	boolean allowAll = true;
	final Object lock = new Object();
	int limitStart = 0;
	int limitEnd = 0;
	/** 网络图片地址 -> 本地保存路径 */
	Map<String, String> urlToPath = new HashMap<String, String>();

	private final Executor executor;

	public ImageLoader(Executor executor) {
		this.executor = executor;
	}

	/**
	 * 为 imageView 加载 path 的缩略图。imageView 的 tag 设为 path，复用的格子换了图就不再设置旧图。
	 */
	public void loadImage(ImageView imageView, int position, String activityKey, String path,
			int width, int height, ImageCallback callback) {
		imageView.setTag(path);
		ThumbLoadThread t = new ThumbLoadThread(this, imageView, position, activityKey, path, callback,
				width, height, false);
		try {
			// A rejected or failing submission is only printed, so the view keeps whatever image
			// it had.
			executor.execute(t);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void lock() {
		allowLoad = false;
	}

	public void setLoadLimit(int start, int end) {
		limitStart = start;
		limitEnd = end;
		// allowAll is never set back to true in this class, so once set, a range applies from then
		// on.
		allowAll = false;
	}

	/**
	 * 恢复加载，唤醒等待中的线程。
	 */
	public void loadImages() {
		// The flag is set before notifyAll, so a woken waiter sees that loading is allowed.
		allowLoad = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	public Bitmap getBitmap(String activityKey, String path, int width, int height) {
		return BitmapCache.loadBitmap(activityKey, path, width, height);
	}

	/**
	 * 下载网络图片到 savePath，再从文件生成缩略图；下载失败时为 null。
	 */
	public Bitmap downloadBitmap(String activityKey, String url, int width, int height, String savePath) {
		// The thumbnail is decoded from savePath through getBitmap only when downloadToFile
		// reports success.
		if (BitmapCache.downloadToFile(url, savePath)) {
			return getBitmap(activityKey, savePath, width, height);
		}
		return null;
	}
}
