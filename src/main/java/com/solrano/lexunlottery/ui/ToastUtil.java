/*
 * Forwards text toasts and string-resource toasts to showToast and showToastRes of the fleamarket
 * ToastUtil.
 */
package com.solrano.lexunlottery.ui;

import android.content.Context;

/**
 * 提示信息，交由fleamarket.util.ToastUtil显示
 */
public class ToastUtil {

	public static void show(Context context, String text) {
		com.solrano.fleamarket.util.ToastUtil.showToast(context, text);
	}

	public static void show(Context context, int resId) {
		com.solrano.fleamarket.util.ToastUtil.showToastRes(context, resId);
	}
}
