/*
 * Static helpers for screens: hiding or showing the soft keyboard, converting dip to pixels,
 * checking connectivity, creating the temporary directory on external storage, and releasing
 * cached thumbnails through BitmapCache. Keyboard and network helpers catch every exception and
 * print it. Several methods are aliases that delegate to a single implementation.
 */
package com.solrano.sendtopic.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solrano.sendtopic.bean.Constant;
import com.solrano.sendtopic.imageloader.BitmapCache;

import java.io.File;

/**
 * 界面工具：软键盘、尺寸换算、网络、临时目录和缩略图缓存。
 */
public class ActivityUtils {

	/**
	 * 回到界面时收起上一个界面留下的软键盘。
	 */
	public static void onResume(Activity activity) {
		hideKeyboard(activity);
	}

	/**
	 * Alias for onResume.
	 */
	public static void onActivityResumed(Activity activity) {
		onResume(activity);
	}

	public static void hideKeyboard(Activity activity) {
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			View focus = activity.getCurrentFocus();
			if (focus == null) {
				// With nothing focused, the decor view's window token is used, so the keyboard can
				// still be hidden.
				focus = activity.getWindow().getDecorView();
			}
			if (imm != null && focus != null) {
				// Flags of 0 hide the keyboard whether it was shown implicitly or explicitly.
				imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void hideSoftInput(Activity activity) {
		hideKeyboard(activity);
	}

	public static void showSoftInput(Activity activity) {
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			View focus = activity.getCurrentFocus();
			// Nothing is shown when no view has focus; SHOW_IMPLICIT marks the request as not
			// forced by the user.
			if (imm != null && focus != null) {
				imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5
		// + 0.5 = 5.
		return (int) (dipValue * scale + 0.5f);
	}

	public static int dipToPx(Context context, float dipValue) {
		return dip2px(context, dipValue);
	}

	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A missing ConnectivityManager or no active network both count as offline.
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 压缩图片等临时文件的目录（存储卡上的 sampleco/fleamarket/.cache），不存在时创建。
	 */
	public static String getTempDir(Context context) {
		// Built from Constant.sdcardDir and Constant.tmpfile; it is created on demand at each
		// call.
		File dir = new File(Constant.sdcardDir + "/" + Constant.tmpfile);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	public static String getSavePath(Context context) {
		return getTempDir(context);
	}

	/**
	 * 释放所有缓存的缩略图。
	 */
	public static void clearCache() {
		BitmapCache.removeByPrefix("");
	}

	/**
	 * 释放这个界面缓存的缩略图（以界面类名为前缀的缓存）。
	 */
	public static void clearCache(Activity activity) {
		// Uses the activity's simple class name, the same string LocalImageLoader passes as the
		// first argument of BitmapCache.loadBitmap.
		BitmapCache.removeByPrefix(activity.getClass().getSimpleName());
	}
}
