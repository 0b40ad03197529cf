/*
 * Builds LinearLayout params from width and height; either may be an exact size or a layout
 * constant.
 */
package com.solrano.common.ui;

import android.widget.LinearLayout;

/**
 * 生成LinearLayout的布局参数
 */
public class LayoutParamsHelper {

	public static LinearLayout.LayoutParams create(int width, int height) {
		return new LinearLayout.LayoutParams(width, height);
	}
}
