/*
 * Static pass-through with no state; the listing rules live in FileScanner.
 */
package com.solrano.sendtopic.file;

import java.util.List;

/**
 * 列出一个目录，见 FileScanner.listFiles。
 */
public class DirectoryLister {
	public static void scanDirectory(String path, List<FileItem> list) {
		FileScanner.listFiles(path, list);
	}
}
