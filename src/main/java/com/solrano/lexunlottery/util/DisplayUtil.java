/*
 * Converts dip to pixels by truncating the float result of CommonUtils.dipToPx to an int.
 */
package com.solrano.lexunlottery.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

	public static int dipToPx(Context context, float dip) {
		return (int) CommonUtils.dipToPx(context, dip);
	}
}
