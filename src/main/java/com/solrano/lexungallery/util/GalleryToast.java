/*
 * Shows a TipsDialog with the text unless the activity is null or finishing, and logs any
 * exception thrown while showing it instead of propagating it.
 */
package com.solrano.lexungallery.util;

import android.app.Activity;

import com.solrano.lexungallery.customerview.TipsDialog;

/**
 * 黑底提示框，显示一会儿后自动消失。
 */
public class GalleryToast {
	public static void showText(Activity activity, String text) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		try {
			new TipsDialog(activity, text).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
