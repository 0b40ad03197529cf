/*
 * Builds 17-digit timestamp names from the clock, bumping by one millisecond whenever the clock
 * has not moved past the previous name.
 */
package com.solrano.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 按当前时间生成不重复的文件名（不含扩展名）
 */
public class FileNameGenerator {

	private static long lastTime = 0;

	public static synchronized String generate() {
		long now = System.currentTimeMillis();
		// Two calls in the same millisecond 1000 yield 1000 then 1001, so names stay unique within
		// this process.
		if (now <= lastTime) {
			now = lastTime + 1;
		}
		lastTime = now;
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(now));
	}
}
