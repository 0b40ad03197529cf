/*
 * Shows a toast from a string resource through the inherited showToast.
 */
package com.solrano.sendtopic.view;

import android.content.Context;

/**
 * 发帖提示，见 ToastUtil.showToast。
 */
public class TopicToast extends ToastUtil {
	public static void show(Context context, int resId) {
		showToast(context, resId);
	}
}
