/*
 * Counts visits and total seconds per activity class in the "solrano_page_view" preferences, under
 * "<SimpleName>_count" and "<SimpleName>_seconds". Call bind first, then pair resume with pause,
 * then release.
 */
package com.solrano.message.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

/**
 * 页面访问统计：记录每个页面的打开次数和累计停留时间（秒）
 */
public class PageView {
	private Activity activity;
	private String pageName;
	/**
	 * A value of 0 means not in the foreground, so pause without a preceding resume adds nothing.
	 */
	private long resumeTime = 0;

	public void bind(Activity activity) {
		this.activity = activity;
		this.pageName = activity.getClass().getSimpleName();
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences("solrano_page_view", Context.MODE_PRIVATE);
	}

	/**
	 * 页面回到前台：访问次数加一
	 */
	public void resume() {
		if (activity == null) {
			return;
		}
		SharedPreferences sp = prefs();
		sp.edit().putInt(pageName + "_count", sp.getInt(pageName + "_count", 0) + 1).apply();
		resumeTime = SystemClock.elapsedRealtime();
	}

	/**
	 * 页面离开前台：累计这一段停留时间
	 */
	public void pause() {
		if (activity == null || resumeTime == 0) {
			return;
		}
		// Truncated to whole seconds, so a visit of 2.9 s adds 2.
		long seconds = (SystemClock.elapsedRealtime() - resumeTime) / 1000;
		SharedPreferences sp = prefs();
		sp.edit().putLong(pageName + "_seconds", sp.getLong(pageName + "_seconds", 0) + seconds).apply();
		resumeTime = 0;
	}

	/**
	 * 页面销毁：累计停留时间
	 */
	public void release() {
		pause();
		activity = null;
	}
}
