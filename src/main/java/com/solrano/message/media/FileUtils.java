/*
 * Collects static helpers for the message screens: network checks through ConnectivityManager,
 * confirm and input dialogs built with AlertDialog, a loading dialog driven through LoadingDialog,
 * and directory helpers over CommonUtils. Every show and dismiss variant funnels into showDialog
 * and dismissDialog, so any show replaces the loading dialog already up and any dismiss closes it.
 * loadState is plain shared static state that callers set and read.
 */
package com.solrano.message.media;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.solrano.common.util.DebugLog;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.message.config.MessageConfig;
import com.solrano.message.dialog.LoadingDialog;

import java.io.File;

/**
 * 消息模块的公用方法：网络状态、确认与输入对话框、加载提示、目录
 */
public class FileUtils {

	/** 好友数据是否已载入本地：1 已载入 */
	public static int loadState = 0;

	/**
	 * 输入对话框确定时的回调
	 */
	public interface InputCallback {
		void onInput(String text);
	}

	/**
	 * Any exception, including a missing service, counts as no network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			DebugLog.logException(e);
			return false;
		}
	}

	public static boolean isWifiConnected(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			// True only when the active network is connected and is Wi-Fi; mobile data returns
			// false.
			return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
		} catch (Exception e) {
			DebugLog.logException(e);
			return false;
		}
	}

	/**
	 * 确认对话框：yes按钮调用yesListener，no按钮调用noListener（为null时只关闭）
	 */
	public static void showConfirmDialog(Context context, DialogInterface.OnClickListener yesListener,
			DialogInterface.OnClickListener noListener, String yes, String no, String message, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// An empty or null title leaves the dialog without a title.
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setMessage(message);
		builder.setPositiveButton(yes, yesListener);
		// With a null noListener the button just closes the dialog.
		builder.setNegativeButton(no, noListener);
		builder.show();
	}

	/**
	 * 输入对话框：标题取titleRes（为0时用title），输入框最多maxLength个字，hintRes为提示，text为默认内容
	 */
	public static void showInputDialog(Context context, final InputCallback callback,
			DialogInterface.OnClickListener cancelListener, int titleRes, String title, String message, int maxLength,
			int hintRes, String text) {
		final EditText edit = new EditText(context);
		// A zero or negative maxLength leaves the input unlimited.
		if (maxLength > 0) {
			edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		}
		if (hintRes != 0) {
			edit.setHint(hintRes);
		}
		if (text != null) {
			edit.setText(text);
			// Puts the cursor after the preset text so typing continues at its end.
			edit.setSelection(edit.getText().length());
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A resource title takes priority; title is used only when titleRes is 0.
		if (titleRes != 0) {
			builder.setTitle(titleRes);
		} else if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		if (!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}
		builder.setView(edit);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (callback != null) {
					// The callback gets the raw text, untrimmed and possibly empty.
					callback.onInput(edit.getText().toString());
				}
			}
		});
		builder.setNegativeButton(android.R.string.cancel, cancelListener);
		builder.show();
	}

	private static void showDialog(Context context, String message, boolean cancelable) {
		try {
			// Closing the current dialog first keeps at most one loading dialog on screen.
			LoadingDialog.dismissCurrent();
			LoadingDialog.show(context, message, cancelable);
		} catch (Exception e) {
			// Failures are logged, not thrown, so callers never need to guard a progress call.
			DebugLog.logException(e);
		}
	}

	private static void dismissDialog() {
		try {
			LoadingDialog.dismissCurrent();
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	/**
	 * Cancelable by default; the overload with a flag lets the caller choose.
	 */
	public static void showProgress(Context context, String message) {
		showDialog(context, message, true);
	}

	public static void hideProgress() {
		dismissDialog();
	}

	/**
	 * Resolves the message resource through the context before showing it.
	 */
	public static void showProgress(Context context, int messageRes, boolean cancelable) {
		showDialog(context, context.getString(messageRes), cancelable);
	}

	public static void dismissProgress() {
		dismissDialog();
	}

	public static void showLoading(Context context, String message, boolean cancelable) {
		showDialog(context, message, cancelable);
	}

	public static void dismissLoading() {
		dismissDialog();
	}

	public static void showWaitDialog(Context context, String message) {
		showDialog(context, message, true);
	}

	public static void showWaitDialog(Context context, String message, boolean cancelable) {
		showDialog(context, message, cancelable);
	}

	public static void dismissWaitDialog() {
		dismissDialog();
	}

	/**
	 * 只显示文字的加载提示，用hideProgress关闭
	 */
	public static void showProgressText(Context context, String message) {
		showDialog(context, message, true);
	}

	public static int dpToPx(Context context, float dp) {
		// Adds 0.5 before the int cast to round to the nearest pixel: 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 存储根目录
	 */
	public static String getStorageDir(Context context) {
		return CommonUtils.getStoragePath(context);
	}

	/**
	 * 应用数据目录
	 */
	public static String getBaseDir(Context context) {
		return CommonUtils.getAppDataDir(context);
	}

	/**
	 * 清除离线缓存（对象缓存、地图截图等）
	 */
	public static void clearOfflineCache(Context context) {
		// Clears the same cache subfolder under both the app data directory and the cache
		// directory; the two folders themselves are kept.
		deleteFiles(new File(getBaseDir(context), MessageConfig.CacheDirs));
		deleteFiles(new File(CommonUtils.getCacheDir(context), MessageConfig.CacheDirs));
	}

	private static void deleteFiles(File dir) {
		// listFiles returns null for a missing or unreadable directory, which ends the recursion
		// without error.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				// Subdirectories are emptied first because File.delete fails on a directory that
				// still has contents.
				if (f.isDirectory()) {
					deleteFiles(f);
				}
				// The return value is not checked, so a file that cannot be deleted is passed
				// over.
				f.delete();
			}
		}
	}
}
