/*
 * Queries connectivity, screen density, intent resolution and storage state from Android services.
 * isNetworkAvailable turns a null context, missing service or thrown exception into false, and
 * getNetworkInfo reports none in those cases. dipToPx and isIntentAvailable call the context
 * directly, so they need a non-null one.
 */
package com.solrano.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

/**
 * 网络及设备相关的工具方法
 */
public class NetworkUtil {

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				return false;
			}
			NetworkInfo info = cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			DebugLog.logException(e);
			return false;
		}
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/**
	 * 当前网络类型，以参数形式返回，如 nettype=wifi
	 */
	public static String getNetworkInfo(Context context) {
		// Stays none unless a connected active network is found; a null context throws inside the
		// try, is logged, and gives nettype=none.
		String type = "none";
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				// Every connected type other than Wi-Fi, Ethernet included, is reported as mobile.
				type = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi"
						: "mobile";
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		return "nettype=" + type;
	}

	public static int dipToPx(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest: 3 dip at density 1.5 is 4.5, plus 0.5 gives 5 pixels.
		return (int) (dip * density + 0.5f);
	}

	/**
	 * 判断是否有应用能处理该Intent
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		PackageManager pm = context.getPackageManager();
		// MATCH_DEFAULT_ONLY counts only activities accepting the default category, the same set
		// startActivity resolves.
		return pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
	}

	public static boolean canResolve(Activity activity, Intent intent) {
		return isIntentAvailable(activity, intent);
	}

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
