/*
 * Static helpers that show an icon toast through MessageToast and show or hide the soft keyboard
 * for an edit field.
 */
package com.solrano.message.friend.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.solrano.message.view.MessageToast;

/**
 * 带图标的提示（交给MessageToast）及软键盘的显示和隐藏
 */
public class TipToast {

	public static void show(Context context, float alpha, int duration, int iconRes, String text) {
		MessageToast toast = new MessageToast(context, alpha, 0f, iconRes, text);
		toast.setDuration(duration);
		toast.show();
	}

	public static void showKeyboard(Activity activity, EditText edit) {
		// Focus is requested first because the input method shows only for a focused view.
		edit.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public static void hideKeyboard(Activity activity, EditText edit) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Uses the field's window token; a detached field has none, so nothing is hidden.
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		}
	}
}
