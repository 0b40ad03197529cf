/*
 * Small static helpers for the login screens: re-reading the saved session into memory, hiding the
 * soft keyboard, converting dp to pixels, and reading manifest meta-data.
 */
package com.solrano.login.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solrano.common.util.DebugLog;

/**
 * 登录模块的工具方法
 */
public class LoginSessionUtils {

	/**
	 * 用户信息修改后，重新读取保存的登录信息
	 */
	public static void update(Context context) {
		// Delegates to restoreLogin, so memory stays unchanged when the stored session is
		// incomplete.
		LoginSession.restoreLogin(context);
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftInput(Activity activity) {
		try {
			View view = activity.getCurrentFocus();
			// Without a focused view there is no window token with which to close the keyboard.
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	public static int dipToPx(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 1.5 gives
		// 15 and 3dp gives 4.5 + 0.5 = 5.
		return (int) (dip * density + 0.5f);
	}

	/**
	 * 读取AndroidManifest中application的meta-data，没有时返回空串
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(key) != null) {
				// Values of any type, such as numbers declared in the manifest, are returned in
				// their string form.
				return String.valueOf(info.metaData.get(key));
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		return "";
	}
}
