/*
 * Sorts paths into categories by file extension and queries the media store for music, video and
 * picture files. getCategory is static and needs no instance. An instance remembers a current
 * category and a map of per-category stats. refreshCounts queries each media-store category with
 * the shared column array and stores a fresh count and byte total, replacing the map entry under
 * the map's lock.
 */
package com.solrano.sendtopic.file;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.solrano.sendtopic.file.FileSortHelper.SortMethod;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 媒体文件分类：按扩展名判断文件分类，从媒体库查询音乐、视频、图片。
 */
public class FileCategoryHelper {

	public enum FileCategory {
		All, Music, Video, Picture, Doc, Zip, Apk, Favorite
	}

	/** 从媒体库统计个数的分类 */
	public static FileCategory[] categories = { FileCategory.Music, FileCategory.Video, FileCategory.Picture };

	/** 查询列的顺序：0 id，1 路径，2 大小，3 修改时间 */
	static final String[] columns = { "_id", "_data", "_size", "date_modified" };

	static final String[] pictureExts = { "jpg", "jpeg", "png", "gif", "bmp", "wbmp" };
	static final String[] musicExts = { "mp3", "wma", "wav", "amr", "aac", "m4a", "mid", "midi", "imy", "mmf", "ogg", "ape", "flac", "m4r" };
	static final String[] videoExts = { "mp4", "3gp", "avi", "rmvb", "rm", "mkv", "wmv", "asf", "flv", "mpg", "mpeg", "vob", "divx", "m1v", "m2v" };
	static final String[] zipExts = { "zip", "rar", "7z", "tar", "gz", "jar" };
	static final String[] docExts = { "txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "umd", "chm", "ebk", "lrc" };

	private final Activity context;
	/**
	 * Starts as All. setCurrentCategory and setCategory set the same field, and getCurrentCategory
	 * and getSelection read it.
	 */
	private FileCategory currentCategory = FileCategory.All;
	/**
	 * Written under its own lock in refreshCounts. getCategoryInfoMap returns this map itself, so
	 * readers share that lock.
	 */
	private final Map<FileCategory, CategoryStats> categoryInfo = new HashMap<FileCategory, CategoryStats>();

	public FileCategoryHelper(Activity context) {
		this.context = context;
	}

	/**
	 * 按扩展名判断分类，不认识的扩展名为 All。
	 */
	public static FileCategory getCategory(String path) {
		if (TextUtils.isEmpty(path)) {
			return FileCategory.All;
		}
		int dot = path.lastIndexOf('.');
		// No dot, or a dot only in a directory name such as "/sdcard/a.b/file", means there is no
		// extension.
		if (dot < 0 || dot < path.lastIndexOf('/')) {
			return FileCategory.All;
		}
		// Locale.US keeps the lowercase conversion independent of the device locale, so "JPG"
		// matches "jpg" on every device.
		String ext = path.substring(dot + 1).toLowerCase(Locale.US);
		// For example, "/sdcard/Song.MP3" gives the extension "mp3", which is in musicExts, so the
		// result is Music.
		if (ext.equals("apk")) {
			return FileCategory.Apk;
		} else if (contains(pictureExts, ext)) {
			return FileCategory.Picture;
		} else if (contains(musicExts, ext)) {
			return FileCategory.Music;
		} else if (contains(videoExts, ext)) {
			return FileCategory.Video;
		} else if (contains(zipExts, ext)) {
			return FileCategory.Zip;
		} else if (contains(docExts, ext)) {
			return FileCategory.Doc;
		}
		return FileCategory.All;
	}

	private static boolean contains(String[] exts, String ext) {
		for (String e : exts) {
			if (e.equals(ext)) {
				return true;
			}
		}
		return false;
	}

	public void setCurrentCategory(FileCategory category) {
		currentCategory = category;
	}

	public void setCategory(FileCategory category) {
		setCurrentCategory(category);
	}

	public FileCategory getCurrentCategory() {
		return currentCategory;
	}

	/**
	 * 当前选中的分类。
	 */
	public FileCategory getSelection() {
		return currentCategory;
	}

	/**
	 * 分类对应的媒体库地址；不是音乐、视频、图片时为 null。
	 */
	public Uri getUri(FileCategory category) {
		if (category == FileCategory.Music) {
			return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		} else if (category == FileCategory.Video) {
			return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		} else if (category == FileCategory.Picture) {
			return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		}
		return null;
	}

	/**
	 * name sorts by title, and type sorts by MIME type and then title. Any other value returns
	 * null, which leaves the provider's default order.
	 */
	public String getSortOrder(SortMethod sort) {
		if (sort == SortMethod.name) {
			return "title asc";
		} else if (sort == SortMethod.size) {
			return "_size asc";
		} else if (sort == SortMethod.date) {
			return "date_modified desc";
		} else if (sort == SortMethod.type) {
			return "mime_type asc, title asc";
		}
		return null;
	}

	/**
	 * 查询一个分类的文件，列为 id、路径、大小、修改时间；查询失败时为 null。
	 */
	public Cursor query(FileCategory category, SortMethod sort) {
		// Categories without a media-store URI, such as Doc, Zip, Apk, All and Favorite, return
		// null without querying.
		Uri uri = getUri(category);
		if (uri == null) {
			return null;
		}
		try {
			// Any exception from the query is printed and turned into null.
			return context.getContentResolver().query(uri, columns, null, null, getSortOrder(sort));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 重新统计 categories 中每个分类的个数和大小；查询不到时记为 0。
	 */
	public void refreshCounts() {
		for (FileCategory fc : categories) {
			CategoryStats stats = new CategoryStats();
			// The sort order has no effect on the totals.
			Cursor c = query(fc, SortMethod.name);
			if (c != null) {
				try {
					while (c.moveToNext()) {
						stats.count++;
						// Index 2 is _size in the column array. For example, three pictures of
						// 100, 200 and 300 bytes give count 3 and size 600.
						stats.size += c.getLong(2);
					}
				} finally {
					// finally closes the cursor even if reading a row throws.
					c.close();
				}
			}
			// A new stats object replaces the entry, so a category whose query fails is reset to
			// zero rather than keeping its old totals.
			synchronized (categoryInfo) {
				categoryInfo.put(fc, stats);
			}
		}
	}

	public Map<FileCategory, CategoryStats> getCategoryInfoMap() {
		return categoryInfo;
	}
}
