/*
 * Loads file-list icons (APK info or bitmaps) off the UI thread and writes them into row views.
 * loadIcon serves a value from the shared soft-reference cache when it can. Otherwise it queues a
 * LoadTask on a three-thread pool; the task fetches the value, fills the cache and posts it to an
 * IconHandler that updates the views. The caches, flags and executor are static, so every instance
 * shares them. lock() makes newly started tasks wait, and unlock(ListView) wakes them with a row
 * window around the visible rows; outside that window tasks skip fetching.
 */
package com.solrano.sendtopic.imageloader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.sendtopic.DrawableIds;
import com.solrano.sendtopic.bean.ApkInfo;
import com.solrano.sendtopic.file.FileCategoryHelper.FileCategory;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncIconLoader {
	public static ExecutorService executor;
	/**
	 * Values are ApkInfo for APK keys and Bitmap otherwise. Soft references let memory pressure
	 * clear them, and a cleared value makes loadIcon fetch again.
	 */
	static HashMap<String, SoftReference<Object>> cache;
	private static HashMap<String, WeakReference<ImageView>> viewMap;
	static String TAG = "loadImg";
	/**
	 * allowLoad gates tasks when they start. While allowAll is true, the row-window check is
	 * skipped. lock() clears both flags, and unlock() sets allowLoad again.
	 */
	static boolean allowLoad = true;
	static boolean allowAll = true;
	final static Object lock = new Object();
	/**
	 * Inclusive row range that LoadTask checks once allowAll is false.
	 */
	static int limitStart = 0, limitEnd = 10;
	/**
	 * Copied into each LoadTask when loadIcon runs, so setPosition must be called for a row before
	 * loadIcon.
	 */
	int position = 0;
	public AsyncIconLoader() {
		// The first instance creates the shared maps, and later instances reuse them.
		if (cache == null) {
			cache = new HashMap<String, SoftReference<Object>>();
			viewMap = new HashMap<String, WeakReference<ImageView>>();
		}
	}

	public static void lock() {
		Log.v(TAG, "Lock -- ");
		allowLoad = false;
		allowAll = false;
	}

	public static void setLimits(int start, int end) {
		if (start <= end) {
			limitStart = start;
			limitEnd = end;

		}

	}

	/**
	 * Example: visible rows 5..15 with 40 items give start -25, raised to 0, and end 45, cut to
	 * 39, so rows 0..39 may load. An empty adapter gives end -1, which setLimits rejects, so the
	 * old limits stay. notifyAll under the lock wakes tasks blocked in LoadTask.run.
	 */
	public static void unlock(ListView lv) {
		allowLoad = true;
		int start = lv.getFirstVisiblePosition();
		int end = lv.getLastVisiblePosition();
		start -= 30;
		end += 30;
		if (start < 0)
			start = 0;
		if (end >= lv.getAdapter().getCount())
			end = lv.getAdapter().getCount() - 1;
		setLimits(start, end);
		Log.v(TAG, "Unlock :  limitStart=" + start + " , limitEnd=" + end);
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	public Bitmap loadIcon(TextView nameTv, ImageView iconView,
			TextView sizeView, String key, ImageFetcher fetcher,
			FileCategory category, String filePath) {
		if (cache.containsKey(key)) {
			Log.v(TAG, "AsynFileIconLoader:  在缓存中");
			SoftReference<Object> ref = cache.get(key);
			Object value = ref.get();
			if (value != null) {
				// On a cache hit the views are set here, synchronously. A null value from a
				// cleared reference falls through to a fresh load.
				if (category == FileCategory.Apk) {
					// value is ApkInfo
					ApkInfo apk = (ApkInfo) value;
					if (apk == null || apk.icon == null) {
						if (nameTv != null) {
							nameTv.setText(filePath);
						}
						iconView.setImageResource(DrawableIds.format_ico128_apk_img);
					} else {
						iconView.setImageDrawable(apk.icon);
						if (apk.appName != null) {
							if (nameTv != null) {
								nameTv.setText(apk.appName);
							}
						} else {
							if (nameTv != null) {
								nameTv.setText(filePath);
							}
						}
					}
					setTextAndVisibility(sizeView, View.GONE, null);
					return null;
				} else {
					// value is a Bitmap
					Bitmap bitmap = (Bitmap) value;
					if (bitmap != null && !bitmap.isRecycled()) {
						if (category == FileCategory.Music
								|| category == FileCategory.Video) {
							iconView.setImageBitmap(bitmap);
							setTextAndVisibility(sizeView, View.GONE, null);
							return null;
						}
						if (category == FileCategory.Picture) {
							iconView.setImageBitmap(bitmap);
						}
						// A hit for any other category returns here and leaves the view unchanged.
						return null;
					}
				}
			}
		}
		Log.v(TAG, "AsynFileIconLoader:  not   在缓存中...");
		// Only the first view for a key is stored, and later views do not replace it. It is held
		// weakly, so the map keeps no closed screen alive.
		if (!viewMap.containsKey(key)) {
			viewMap.put(key, new WeakReference<ImageView>(iconView));
		}
		// IconHandler uses Handler's no-arg constructor, so it binds to the calling thread's
		// Looper; loadIcon must run on a Looper thread, normally the main one.
		IconHandler handler = new IconHandler(this, iconView, category,
				nameTv, filePath, sizeView, key);
		LoadTask task = new LoadTask(this, position, fetcher, key, handler);
		// Recreates the pool if it was never made or has been shut down.
		if (executor == null || executor.isShutdown()
				|| executor.isTerminated()) {
			executor = Executors.newFixedThreadPool(3);
		}
		executor.submit(task);
		return null;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setTextAndVisibility(TextView view, int visibility, String en) {
		if (view != null) {
			view.setVisibility(visibility);
			if (!TextUtils.isEmpty(en)) {
				view.setText(en);
			}
		}
	}

}
