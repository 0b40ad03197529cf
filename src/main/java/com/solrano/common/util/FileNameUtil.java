/*
 * Returns a new unique timestamp name from FileNameGenerator, sharing its last-issued time.
 */
package com.solrano.common.util;

/**
 * 生成文件名，交由FileNameGenerator处理
 */
public class FileNameUtil {

	public static String createName() {
		return FileNameGenerator.generate();
	}
}
