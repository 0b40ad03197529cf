/*
 * Finds readable storage roots and lists the visible entries of one directory. getSdCardPaths
 * collects candidate roots from primary external storage, the SECONDARY_STORAGE variable and a
 * fixed list of mount points. Each candidate passes through addPath, which drops missing,
 * unreadable and duplicate locations. listFiles refills a caller's list in place, with directories
 * first.
 */
package com.solrano.sendtopic.file;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * SD卡和目录列表。
 */
public class FileScanner {

	/**
	 * 可用的存储卡根目录：先是主存储，再是 SECONDARY_STORAGE 和常见的外置卡位置中存在且可读的目录。
	 */
	public static List<String> getSdCardPaths() {
		List<String> paths = new ArrayList<String>();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			addPath(paths, Environment.getExternalStorageDirectory().getAbsolutePath());
		}
		String secondary = System.getenv("SECONDARY_STORAGE");
		if (!TextUtils.isEmpty(secondary)) {
			// SECONDARY_STORAGE can hold several roots separated by colons.
			for (String p : secondary.split(":")) {
				addPath(paths, p);
			}
		}
		String[] candidates = { "/mnt/sdcard2", "/mnt/extSdCard", "/storage/extSdCard", "/storage/sdcard1", "/mnt/external_sd" };
		for (String p : candidates) {
			addPath(paths, p);
		}
		return paths;
	}

	private static void addPath(List<String> paths, String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		File f = new File(path);
		if (!f.isDirectory() || !f.canRead()) {
			return;
		}
		String canonical;
		try {
			// Canonical paths let two names for the same mount count as one root. If resolving
			// fails, the absolute path is used instead.
			canonical = f.getCanonicalPath();
		} catch (Exception e) {
			canonical = f.getAbsolutePath();
		}
		for (String p : paths) {
			try {
				// Each earlier entry is resolved again on every call. An entry that fails to
				// resolve is skipped in the comparison.
				if (new File(p).getCanonicalPath().equals(canonical)) {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The absolute path is stored, not the canonical one, so the first spelling seen is the
		// one kept.
		paths.add(f.getAbsolutePath());
	}

	/**
	 * 清空 list，再填入 path 下的目录和文件：目录在前，各按名称排序，跳过隐藏文件。
	 */
	public static void listFiles(String path, List<FileItem> list) {
		// Cleared first, so an empty path or an unreadable directory leaves an empty list.
		list.clear();
		if (TextUtils.isEmpty(path)) {
			return;
		}
		File[] files = new File(path).listFiles();
		// File.listFiles returns null for a non-directory or on an I/O error.
		if (files == null) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File a, File b) {
				if (a.isDirectory() != b.isDirectory()) {
					return a.isDirectory() ? -1 : 1;
				}
				return a.getName().compareToIgnoreCase(b.getName());
			}
		});
		for (File f : files) {
			// Hidden names are dropped after sorting, so they never affect the order.
			if (f.getName().startsWith(".")) {
				continue;
			}
			FileItem item = new FileItem();
			item.path = f.getAbsolutePath();
			item.name = f.getName();
			// Directories get size 0 instead of File.length, whose value is not meaningful for a
			// directory.
			item.size = f.isDirectory() ? 0 : f.length();
			item.dateModified = f.lastModified();
			list.add(item);
		}
	}

	public static void scanDirectory(String path, List<FileItem> list) {
		listFiles(path, list);
	}
}
