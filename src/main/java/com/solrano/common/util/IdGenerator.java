/*
 * Hands out ids from FileNameGenerator, so they share one sequence with generated file names.
 */
package com.solrano.common.util;

/**
 * 生成文件名，交由FileNameGenerator处理
 */
public class IdGenerator {

	public static String next() {
		return FileNameGenerator.generate();
	}
}
