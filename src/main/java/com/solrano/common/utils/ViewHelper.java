/*
 * Builds LinearLayout layout parameters of the given width and height by passing both to
 * LayoutParamsHelper.create.
 */
package com.solrano.common.utils;

import android.widget.LinearLayout;

import com.solrano.common.ui.LayoutParamsHelper;

/**
 * 生成LinearLayout的布局参数，交由LayoutParamsHelper处理
 */
public class ViewHelper {

	public static LinearLayout.LayoutParams getLLParam(int width, int height) {
		return LayoutParamsHelper.create(width, height);
	}
}
