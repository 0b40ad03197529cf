/*
 * Shows a toast through fleamarket ToastUtil on the calling thread, with no thread switching.
 */
package com.solrano.common.util;

import android.content.Context;

/**
 * 提示信息，交由fleamarket.util.ToastUtil显示
 */
public class ToastHelper {

	public static void showToast(Context context, String text) {
		com.solrano.fleamarket.util.ToastUtil.showToast(context, text);
	}
}
