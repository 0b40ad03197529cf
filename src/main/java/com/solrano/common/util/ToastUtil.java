/*
 * Shows a toast through fleamarket ToastUtil on the main thread, posting it there when called from
 * any other thread.
 */
package com.solrano.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 提示信息，交由fleamarket.util.ToastUtil在主线程显示
 */
public class ToastUtil {

	public static void show(final Context context, final String text) {
		// On the main thread the toast shows at once instead of waiting behind queued messages.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			com.solrano.fleamarket.util.ToastUtil.showToast(context, text);
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				com.solrano.fleamarket.util.ToastUtil.showToast(context, text);
			}
		});
	}
}
