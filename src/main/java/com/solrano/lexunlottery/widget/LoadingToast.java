/*
 * Thin wrapper over DialogHelper's loading window. show does nothing when the context is not an
 * Activity, such as an application context, and dismiss and cancel behave identically.
 */
package com.solrano.lexunlottery.widget;

import android.app.Activity;
import android.content.Context;

import com.solrano.lexunspecalwindow.dialog.DialogHelper;

/**
 * 加载中提示, 由DialogHelper的加载窗口显示
 */
public class LoadingToast {

	public static void show(Context context, String text) {
		if (context instanceof Activity) {
			DialogHelper.showLoading((Activity) context, text);
		}
	}

	public static void dismiss() {
		DialogHelper.dismissLoading();
	}

	public static void cancel() {
		DialogHelper.dismissLoading();
	}
}
