/*
 * Delegates to NumberUtil, so " 12" gives 12 while null or bad text gives 0.
 */
package com.solrano.common.util;

/**
 * 数字解析，交由NumberUtil处理
 */
public class ParseUtil {

	public static int toInt(String value) {
		return NumberUtil.parseInt(value);
	}

	public static double toDouble(String value) {
		return NumberUtil.parseDouble(value);
	}
}
