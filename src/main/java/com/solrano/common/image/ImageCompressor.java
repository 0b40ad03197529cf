/*
 * Forwards compression to BitmapUtils.compressImage. It fills in the default size limit when none
 * is given and always passes the fixed maximum edge.
 */
package com.solrano.common.image;

import com.solrano.message.media.BitmapUtils;

/**
 * 压缩图片文件为JPEG，交由BitmapUtils完成
 */
public class ImageCompressor {

	/** 默认大小上限（KB） */
	private static final int DEFAULT_SIZE = 300;
	/** 最大边长（像素） */
	private static final int MAX_WIDTH = 800;

	public static void compress(String srcPath, String destPath) {
		compress(srcPath, destPath, DEFAULT_SIZE);
	}

	/**
	 * @param size 压缩后的大小上限（KB）
	 */
	public static void compress(String srcPath, String destPath, int size) {
		BitmapUtils.compressImage(srcPath, destPath, size, MAX_WIDTH);
	}
}
