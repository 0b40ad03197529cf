/*
 * Helpers for GIF detection and for fitting a size into a box while keeping its aspect ratio.
 */
package com.solrano.lexungallery.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;

/**
 * 动图判断和尺寸换算。
 */
public class GifUtils {

	/**
	 * 文件存在时看文件头是否为 "GIF"，否则看扩展名是否为 .gif。
	 */
	public static boolean isGif(String path) {
		if (path == null) {
			return false;
		}
		File f = new File(path);
		if (f.exists() && f.length() >= 3) {
			InputStream in = null;
			try {
				in = new FileInputStream(f);
				byte[] head = new byte[3];
				if (in.read(head) == 3) {
					// The first three bytes decide whenever all three can be read. If reading
					// throws or returns fewer bytes, the extension check below decides instead.
					return head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return path.toLowerCase(Locale.US).endsWith(".gif");
	}

	/**
	 * 保持宽高比放进 maxW × maxH 的框，尽量放大到框的大小，返回 {宽, 高}。如 100×50 放进 400×400 得 {400, 200}。
	 */
	public static int[] fitSize(int w, int h, int maxW, int maxH) {
		if (w <= 0 || h <= 0) {
			// An unknown source size returns the whole box unchanged.
			return new int[] { maxW, maxH };
		}
		// The smaller ratio wins so that neither side exceeds the box, and each side is kept at
		// least 1. For example, 1000×1 in 100×100 gives scale 0.1 and {100, 1}.
		float scale = Math.min((float) maxW / w, (float) maxH / h);
		return new int[] { Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)) };
	}
}
