/*
 * Parses trimmed text, returning 0 for null or unparsable input.
 */
package com.solrano.common.util;

/**
 * 数字解析，无法解析时返回0
 */
public class NumberUtil {

	public static int parseInt(String value) {
		if (value == null) {
			return 0;
		}
		try {
			// Values outside int range, such as 3000000000, and decimals like 1.5 throw here and
			// return 0, indistinguishable from a real zero.
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static double parseDouble(String value) {
		if (value == null) {
			return 0;
		}
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
