/*
 * Singleton that fetches images over HTTP into files on external storage, each named by the MD5 of
 * its address plus a recognised image extension. download runs on the calling thread and records
 * the address in a shared in-progress set, so a concurrent call for the same address returns at
 * once. It writes to a .tmp file, renames it into place and reports through the handler. load
 * wraps download in an executor task for preloading.
 */
package com.solrano.lexungallery.loader;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * 大图下载：图片保存在存储卡的 sampleco/fleamarket/httpimg 下，文件名由地址算出。
 * 下载结果用 handler 通知，msg.getData() 的 "position" 为图片位置：
 * 0 显示中的图下载完成，1 开始下载，2 预加载完成，-1 资源不存在，-2 网络异常。
 */
public class ImageLoader {
	static final String TAG = "GalleryImageLoader";
	static final String CACHE_DIR = "sampleco/fleamarket/httpimg";
	private static ImageLoader instance;
	/** 正在下载的地址，同一地址只下载一次 */
	private static final Set<String> loading = new HashSet<String>();

	private final Context context;

	private ImageLoader(Context context) {
		this.context = context;
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			// Only the application context is kept, so the singleton holds no activity, and later
			// calls ignore their context argument.
			instance = new ImageLoader(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * url 对应的本地文件路径；url 为空时为 null。
	 */
	public static String getLocalPath(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String name = md5(url);
		String lower = url.toLowerCase(Locale.US);
		int q = lower.indexOf('?');
		if (q > 0) {
			lower = lower.substring(0, q);
		}
		for (String ext : new String[] { ".gif", ".jpg", ".jpeg", ".png", ".bmp" }) {
			if (lower.endsWith(ext)) {
				name += ext;
				break;
			}
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + CACHE_DIR
				+ File.separator + name;
	}

	/**
	 * 预加载：在 executor 中下载，完成时通知代码 2。本地已有或正在下载时不做。
	 */
	public void load(final String url, int width, int height, ExecutorService executor, final Handler handler,
			final int position, final int size) {
		String path = getLocalPath(url);
		// Skips when the file already exists or the executor is missing or shut down. A download
		// already in progress is caught later by the in-progress check in download.
		if (path == null || new File(path).exists() || executor == null || executor.isShutdown()) {
			return;
		}
		executor.submit(new Runnable() {
			public void run() {
				download(url, size, handler, position, 2);
			}
		});
	}

	/**
	 * 在当前线程下载 url 到 getLocalPath(url)，先写临时文件，完成后改名。
	 * 成功时通知 doneWhat；404 通知 -1，其它错误通知 -2。
	 */
	public void download(String url, long size, Handler handler, int position, int doneWhat) {
		String path = getLocalPath(url);
		if (path == null) {
			return;
		}
		synchronized (loading) {
			// A duplicate call returns here without notifying its handler, so only the first
			// caller's handler hears the outcome.
			if (loading.contains(url)) {
				return;
			}
			loading.add(url);
		}
		File target = new File(path);
		File tmp = new File(path + ".tmp");
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		int result;
		try {
			// If the directory cannot be created, opening the .tmp file throws, and the
			// IOException branch reports -2.
			target.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			int code = conn.getResponseCode();
			// Both 404 and 410 count as missing (-1); any other non-200 status reports -2.
			if (code == HttpURLConnection.HTTP_NOT_FOUND || code == HttpURLConnection.HTTP_GONE) {
				result = -1;
			} else if (code != HttpURLConnection.HTTP_OK) {
				result = -2;
			} else {
				in = conn.getInputStream();
				out = new FileOutputStream(tmp);
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				// The stream is closed before the rename so all data is written, and it is set to
				// null so finally does not close it again.
				out.close();
				out = null;
				// Because the data goes to .tmp first, the path from getLocalPath only ever names
				// a complete file, and load's exists check relies on this.
				result = tmp.renameTo(target) ? doneWhat : -2;
			}
		} catch (IOException e) {
			Log.d(TAG, "download failed: " + url + " " + e);
			result = -2;
		} finally {
			close(in);
			close(out);
			if (conn != null) {
				conn.disconnect();
			}
			// After a successful rename the .tmp file no longer exists; after a failure this
			// removes the partial data.
			tmp.delete();
			// The address leaves the in-progress set on every path, failures included, so a later
			// call can try again.
			synchronized (loading) {
				loading.remove(url);
			}
		}
		// The handler is notified only after cleanup, so a receiver of code 0 or 2 finds the final
		// file already in place.
		notify(handler, result, position);
	}

	static void notify(Handler handler, int what, int position) {
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage(what);
		Bundle data = new Bundle();
		data.putInt("position", position);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	static String md5(String s) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Each byte is masked to 0–255 and printed as two hex digits, giving a
				// 32-character name.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// If MD5 is unavailable, the name falls back to the string's hashCode, which may be
			// negative.
			return String.valueOf(s.hashCode());
		}
	}
}
