/*
 * Static helpers for friend screens: an icon toast via MessageToast with a long duration, and
 * hiding the soft keyboard for any view.
 */
package com.solrano.message.friend.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solrano.message.view.MessageToast;

/**
 * 好友界面的提示（交给MessageToast）与隐藏软键盘
 */
public class UiUtils {

	public static void show(Context context, float alpha, long duration, int iconRes, String text) {
		MessageToast toast = new MessageToast(context, alpha, 0f, iconRes, text);
		toast.setDuration(duration);
		toast.show();
	}

	public static void hideKeyboard(Context context, View view) {
		// Works with any Context, not only an Activity, unlike TipToast.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
