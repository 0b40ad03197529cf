/*
 * Background job for AsyncIconLoader. It waits while loading is locked, and then, if its row is
 * allowed, fetches the value for its key. It stores that value in the shared cache and posts it to
 * the IconHandler as message what 0, with the result as obj.
 */
package com.solrano.sendtopic.imageloader;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.SoftReference;

class LoadTask implements Runnable {
	final AsyncIconLoader loader;
	int position = 0;
	Handler handler;
	ImageFetcher fetcher;
	String key;

	public LoadTask(AsyncIconLoader loader, int position, ImageFetcher fetcher,
			String key, Handler handler) {
		this.loader = loader;
		this.position = 0;
		this.position = position;
		this.fetcher = fetcher;
		this.key = key;
		this.handler = handler;
	}

	@Override
	public void run() {

		// 首先验证访问数据的线程，如果请求被LOCK，则LOCK
		Log.v(AsyncIconLoader.TAG, loader.position + " , 进线程Run函数");
		// Blocks on AsyncIconLoader.lock until unlock calls notifyAll; an interrupt just ends the
		// wait.
		if (!AsyncIconLoader.allowLoad) {
			synchronized (AsyncIconLoader.lock) {
				try {
					AsyncIconLoader.lock.wait();

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
		Object results = null;
		// Checks the row this task was made for. A position of 0 or less always loads.
		if (position <= 0 || AsyncIconLoader.allowAll
				|| (position >= AsyncIconLoader.limitStart && position <= AsyncIconLoader.limitEnd)) {

			results = fetcher.fetch(key);
			// A null result is cached too, but loadIcon treats a null value as a miss.
			AsyncIconLoader.cache.put(key, new SoftReference<Object>(results));
			Message msg = handler.obtainMessage(0, results);
			handler.sendMessage(msg);
		}
		Log.v(AsyncIconLoader.TAG, "线程执行,pos = " + loader.position
				+ ",IsAllowLoad=" + AsyncIconLoader.allowLoad);

	}
}
