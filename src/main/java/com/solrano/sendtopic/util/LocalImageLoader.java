/*
 * Loads a thumbnail on a new thread for each call and delivers it on the UI thread.
 */
package com.solrano.sendtopic.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.solrano.sendtopic.imageloader.BitmapCache;
import com.solrano.sendtopic.imageloader.ImageCallback;

/**
 * 在后台线程生成本地图片的缩略图，回到主线程时图片框仍显示这张图才设置。
 */
public class LocalImageLoader {
	static final int THUMB_SIZE = 200;

	public static void loadImage(final Activity activity, final ImageView imageView, final ImageCallback callback,
			final String path) {
		if (imageView == null || path == null) {
			return;
		}
		// The tag is set before the thread starts, so a later call for the same reused view
		// replaces it and the stale result is discarded.
		imageView.setTag(path);
		new Thread(new Runnable() {
			public void run() {
				// Cached under the activity's simple class name, which
				// ActivityUtils.clearCache(Activity) uses to release them.
				final Bitmap bitmap = BitmapCache.loadBitmap(activity.getClass().getSimpleName(), path, THUMB_SIZE,
						THUMB_SIZE);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (callback != null) {
							callback.imageLoaded(bitmap, imageView, path);
						} else if (path.equals(imageView.getTag()) && bitmap != null) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}
}
