/*
 * Static helpers used across the lottery screens: list footer toggling, the soft keyboard, opening
 * the in-app web page or the dialer, manifest meta-data and package info, storage paths, time and
 * size formatting, compound drawables, bitmap compression and input checks. The only shared state
 * is AppConfig.channel, which getChannel fills from meta-data on first use and then reuses.
 * getUserAgent and getChannelId go through getChannel and getSid, which read the manifest through
 * getMetaData. The directory helpers chain: getStoragePath feeds getAppDataDir, which feeds
 * getCacheDir and then getTempImagePath, each creating missing directories on the way.
 */
package com.solrano.lexunlottery.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrano.common.config.AppConfig;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.FileNameGenerator;
import com.solrano.common.util.NetworkUtil;
import com.solrano.fleamarket.WebViewAct;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * 应用通用工具方法
 */
public class CommonUtils {

	/** 保存用户头像地址的配置项前缀，后接用户id */
	public static final String userAvatarDir = "user_avatar_";

	// ---------------------------- 列表底部 ----------------------------

	/**
	 * 显示列表底部的视图（未加入时加入）
	 */
	public static void showView(ListView listView, View footer) {
		// A null list or footer is ignored instead of throwing.
		if (listView == null || footer == null) {
			return;
		}
		// A pull-to-refresh list holds a footer of its own, so the count can't tell whether this one is there.
		listView.removeFooterView(footer);
		// Removing before adding leaves a single copy of the footer however many times this is
		// called.
		listView.addFooterView(footer);
		footer.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏列表底部的视图
	 */
	public static void hideView(ListView listView, View footer) {
		if (footer == null) {
			return;
		}
		// The footer is hidden first, so it stays GONE even when removeFooterView is skipped
		// because the list has no footers.
		footer.setVisibility(View.GONE);
		removeFooterView(listView, footer);
	}

	public static void removeFooterView(ListView listView, View footer) {
		if (listView == null || footer == null) {
			return;
		}
		// The count check skips removal on a list with no footers at all.
		if (listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footer);
		}
	}

	// ---------------------------- 键盘 ----------------------------

	public static void hideSoftInput(Activity activity) {
		if (activity == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Nothing happens when no view has focus, because the window token comes from the focused
		// view.
		View focus = activity.getCurrentFocus();
		if (imm != null && focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static void showSoftInput2(Activity activity, EditText editText) {
		if (activity == null || editText == null) {
			return;
		}
		// Focus is requested first so the input method has a focused view to attach to.
		// SHOW_IMPLICIT marks the request as not coming directly from the user, so the system may
		// decline to show the keyboard.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	// ---------------------------- 网络与网页 ----------------------------

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	/**
	 * 在应用内的网页界面打开链接
	 */
	public static void openWebPage(Context context, String url) {
		if (context == null || url == null) {
			return;
		}
		// WebViewAct receives the address in the "url" extra.
		Intent intent = new Intent(context, WebViewAct.class);
		intent.putExtra("url", url);
		// A non-Activity context has no task to join, so startActivity needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// Launch failures are logged and swallowed, so the caller gets no indication that nothing
		// opened.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	public static void openUrl(Context context, String url) {
		openWebPage(context, url);
	}

	public static void callPhone(Context context, String number) {
		if (context == null || number == null || number.trim().length() == 0) {
			return;
		}
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call. Only
		// the ends are trimmed, so " 12345 " becomes tel:12345.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim()));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	// ---------------------------- 应用信息 ----------------------------

	/**
	 * AndroidManifest中配置的SOLRANO_SID，读取失败返回0
	 */
	public static int getSid(Context context) {
		Bundle meta = getMetaData(context);
		if (meta == null) {
			return 0;
		}
		// The meta-data value may arrive as an Integer or as another type, so any other type is
		// parsed from its text. A missing key, unparsable text or a missing Bundle all give 0.
		Object sid = meta.get("SOLRANO_SID");
		if (sid instanceof Integer) {
			return (Integer) sid;
		}
		try {
			return sid == null ? 0 : Integer.parseInt(sid.toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 渠道号：AndroidManifest中的SOLRANO_CHANNEL，未配置时为"0"
	 */
	public static String getChannel(Context context) {
		// The result is cached in the shared AppConfig.channel, so meta-data is read only while
		// that field is null or empty. A missing key stores "0", and any non-empty value already
		// in the field is returned as it is.
		if (AppConfig.channel == null || AppConfig.channel.length() == 0) {
			Bundle meta = getMetaData(context);
			Object channel = meta == null ? null : meta.get("SOLRANO_CHANNEL");
			AppConfig.channel = channel == null ? "0" : channel.toString();
		}
		return AppConfig.channel;
	}

	public static int getChannelId(Context context) {
		try {
			// A non-numeric channel gives 0, the same as the "0" default.
			return Integer.parseInt(getChannel(context));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// Returns 0 when the package info can't be read.
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/**
	 * 请求时使用的User-Agent
	 */
	public static String getUserAgent(Context context) {
		// The result looks like Android <release>; <model>; <package>/<versionName>; sid/<sid>;
		// qd/<channel>. The part after the model appears only when a context is given.
		StringBuilder sb = new StringBuilder();
		sb.append("Android ").append(Build.VERSION.RELEASE).append("; ")
				.append(Build.MODEL);
		if (context != null) {
			sb.append("; ").append(context.getPackageName()).append("/")
					.append(getVersionName(context)).append("; sid/")
					.append(getSid(context)).append("; qd/")
					.append(getChannel(context));
		}
		return sb.toString();
	}

	/**
	 * 定时消息服务的action
	 */
	public static String getServiceAction(Activity activity) {
		// The action ends with the calling app's package name, so each host app gets its own
		// action string.
		return "com.solrano.pmsg.service." + activity.getPackageName();
	}

	public static Context getReportContext(Activity activity) {
		return activity.getApplicationContext();
	}

	/**
	 * A null context, a failed lookup or an app without meta-data all give null, which getSid and
	 * getChannel turn into their defaults.
	 */
	private static Bundle getMetaData(Context context) {
		if (context == null) {
			return null;
		}
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData;
		} catch (Exception e) {
			DebugLog.logException(e);
			return null;
		}
	}

	/**
	 * There is no null check here. A null context throws NullPointerException inside the try,
	 * which is logged, and null is returned.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			DebugLog.logException(e);
			return null;
		}
	}

	// ---------------------------- 目录 ----------------------------

	/**
	 * 存储根目录：应用的外部存储目录，不可用时为内部存储目录
	 */
	public static String getStoragePath(Context context) {
		File dir = null;
		// getExternalFilesDir returns null when shared storage is unavailable. A thrown exception
		// is treated the same way, and the code falls back to the internal files directory.
		try {
			dir = context.getExternalFilesDir(null);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * 应用数据目录（日志等）
	 */
	public static String getAppDataDir(Context context) {
		File dir = new File(getStoragePath(context), "solrano");
		if (!dir.exists()) {
			// The path is returned whether or not mkdirs succeeds, so a failure shows up only when
			// a caller creates files there.
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * 缓存目录（拍照、图片缓存等）
	 */
	public static File getCacheDir(Context context) {
		File dir = new File(getAppDataDir(context), "cache");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 临时图片的完整路径
	 */
	public static String getTempImagePath(Context context) {
		// The name comes from FileNameGenerator with a .png suffix. The file itself is not created
		// here.
		return new File(getCacheDir(context), FileNameGenerator.generate() + ".png")
				.getAbsolutePath();
	}

	// ---------------------------- 显示与格式 ----------------------------

	/**
	 * 屏幕宽高（像素）
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The values follow the current orientation, so width and height swap when the screen
		// rotates.
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static float dipToPx(Context context, float dip) {
		// Adding 0.5 lets a caller's int cast round to the nearest value. For example, 10dp at
		// density 1.5 gives 15.5, which casts to 15, and 3dp at density 1.5 gives 5.0 instead of
		// 4.
		return dip * context.getResources().getDisplayMetrics().density + 0.5f;
	}

	/**
	 * 时间戳（秒）格式化为 yyyy-MM-dd HH:mm
	 */
	public static String formatTimestamp(long seconds) {
		// Seconds are scaled to milliseconds before formatting. The pattern uses the device's
		// default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(
				seconds * 1000L));
	}

	/**
	 * 时间戳（秒）格式化为距现在的时间：刚刚、N分钟前、N小时前、昨天、MM-dd
	 */
	public static String formatTime(long seconds) {
		long time = seconds * 1000L;
		long diff = System.currentTimeMillis() - time;
		// The thresholds are checked in order. Under a minute gives 刚刚. Under an hour gives whole
		// minutes, so 150 s gives 2分钟前. Under a day gives whole hours, so 5400 s gives 1小时前. A
		// future timestamp has a negative diff and also gives 刚刚.
		if (diff < 60 * 1000L) {
			return "刚刚";
		}
		if (diff < 60 * 60 * 1000L) {
			return diff / (60 * 1000L) + "分钟前";
		}
		if (diff < 24 * 60 * 60 * 1000L) {
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		// today is set to midnight at the start of the current local day, and anything from the
		// previous midnight on counts as yesterday. At 10:00, a time 30 h earlier is 04:00 the day
		// before and gives 昨天; a time 40 h earlier falls before that midnight and prints as MM-dd.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		if (time >= today.getTimeInMillis() - 24 * 60 * 60 * 1000L) {
			return "昨天";
		}
		return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(time));
	}

	/**
	 * 文件大小格式化，如 512B、12.5K、3.2M
	 */
	public static String formatFileSize(long size) {
		// #.# keeps at most one decimal and drops a trailing zero, so 1536 bytes gives 1.5K and
		// 2048 bytes gives 2K.
		DecimalFormat df = new DecimalFormat("#.#");
		if (size < 1024) {
			return size + "B";
		}
		if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "K";
		}
		if (size < 1024L * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "M";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "G";
	}

	/**
	 * 在文字右侧显示（flag为1）或去掉（flag为0）图标
	 */
	public static void setTextViewDrawable(Activity activity, TextView textView, int resId,
			int flag) {
		if (textView == null) {
			return;
		}
		// Any flag other than 1 clears the right drawable. The other three drawables are read back
		// first so they are kept.
		Drawable right = null;
		if (flag == 1) {
			right = activity.getResources().getDrawable(resId);
			// setCompoundDrawables draws only within the bounds set on each drawable, so the
			// intrinsic size is applied here.
			right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
		}
		Drawable[] ds = textView.getCompoundDrawables();
		textView.setCompoundDrawables(ds[0], ds[1], right, ds[3]);
	}

	/**
	 * 在文字左侧显示（flag为1）或去掉（flag为0）标签图标
	 */
	public static void setLabelIcon(Context context, TextView textView, int resId, int flag) {
		if (textView == null) {
			return;
		}
		// Works like setTextViewDrawable but on the left slot, and with a plain Context.
		Drawable left = null;
		if (flag == 1) {
			left = context.getResources().getDrawable(resId);
			left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
		}
		Drawable[] ds = textView.getCompoundDrawables();
		textView.setCompoundDrawables(left, ds[1], ds[2], ds[3]);
	}

	// ---------------------------- 图片与文件 ----------------------------

	/**
	 * 读取assets中的图片，失败返回null
	 */
	public static Bitmap loadAssetBitmap(Context context, String path) {
		InputStream in = null;
		try {
			in = context.getAssets().open(path);
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			DebugLog.logException(e);
			return null;
		} finally {
			// The stream is closed in finally after both success and failure. Errors while closing
			// are only logged.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					DebugLog.logException(e);
				}
			}
		}
	}

	/**
	 * 把图片压缩为不超过maxKb千字节的JPEG数据
	 */
	public static byte[] compressBitmapToBytes(Bitmap bitmap, int maxKb) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality starts at 100 and drops by 10 while the output exceeds maxKb*1024 bytes,
		// stopping at 10 even if the data is still too large. For example, with maxKb 50, a 45 KB
		// encoding at quality 90 is returned. A maxKb of 0 or less always goes down to quality 10.
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > maxKb * 1024 && quality > 10) {
			// reset discards the previous attempt, so each pass measures a single encoding.
			out.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out.toByteArray();
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * 按扩展名判断是否为图片，如 jpg、.PNG
	 */
	public static boolean isImageFile(String ext) {
		if (ext == null) {
			return false;
		}
		// Trimming and lower-casing with Locale.US let ".PNG " and "png" both match, whatever the
		// device language.
		String e = ext.trim().toLowerCase(Locale.US);
		if (e.startsWith(".")) {
			e = e.substring(1);
		}
		return e.equals("jpg") || e.equals("jpeg") || e.equals("png") || e.equals("gif")
				|| e.equals("bmp") || e.equals("webp");
	}

	/**
	 * 文件扩展名（不含点），没有时为空串
	 */
	public static String getFileExtension(String path) {
		if (path == null) {
			return "";
		}
		// A dot before the last slash belongs to a directory name, so /a.b/file gives an empty
		// string. /a/photo.jpg gives jpg, and a trailing dot gives an empty string.
		int slash = path.lastIndexOf('/');
		int dot = path.lastIndexOf('.');
		if (dot < 0 || dot < slash) {
			return "";
		}
		return path.substring(dot + 1);
	}

	/**
	 * 把地址等字符串转换为可作文件名的字符串
	 */
	public static String sanitizeFileName(String name) {
		if (name == null) {
			return "";
		}
		// Every character other than ASCII letters, digits, dot, underscore and hyphen becomes an
		// underscore, so a:b/c?d becomes a_b_c_d.
		return name.replaceAll("[^A-Za-z0-9._-]", "_");
	}

	// ---------------------------- 其他 ----------------------------

	/**
	 * 媒体音量调到最大
	 */
	public static void maximizeVolume(Context context) {
		// Sets STREAM_MUSIC to its maximum with flags 0, so no volume panel is shown.
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (am != null) {
			am.setStreamVolume(AudioManager.STREAM_MUSIC,
					am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		}
	}

	public static void shutdownExecutor(ExecutorService executor) {
		if (executor != null && !executor.isShutdown()) {
			// shutdownNow interrupts running tasks and drops queued ones instead of waiting for
			// them.
			executor.shutdownNow();
		}
	}

	/**
	 * 联系方式是否有效：手机号或固定电话
	 */
	public static boolean isValidContact(String contact) {
		if (contact == null) {
			return false;
		}
		String c = contact.trim();
		// The first pattern accepts 11 digits starting with 1, such as 13800000000. The second
		// accepts an optional area code of 3 or 4 digits starting with 0, with an optional hyphen,
		// then 7 or 8 digits, such as 010-12345678 or 1234567.
		return c.matches("^1\\d{10}$") || c.matches("^(0\\d{2,3}-?)?\\d{7,8}$");
	}

	/**
	 * 帖子已交给后台发送
	 */
	public static void onTopicSent(Activity activity) {
		// The keyboard is hidden before the toast is shown. The application context keeps the
		// toast from depending on the activity.
		hideSoftInput(activity);
		Toast.makeText(activity.getApplicationContext(), "帖子发送中...", Toast.LENGTH_SHORT)
				.show();
	}
}
