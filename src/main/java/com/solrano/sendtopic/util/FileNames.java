/*
 * File name helpers: extracting an extension, generating time-based names, and reading media
 * duration. Several public methods are aliases that delegate to getExtension or newFileName.
 */
package com.solrano.sendtopic.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.solrano.sendtopic.file.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 文件名工具：扩展名、新文件名、文件名和媒体时长。
 */
public class FileNames {
	/**
	 * One shared generator supplies the random suffix for every generated name.
	 */
	private static final Random random = new Random();

	/**
	 * 小写的扩展名，不含点，如 "/a/b.JPG" 得 "jpg"；没有扩展名时为 ""。
	 */
	public static String getExtension(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		int dot = path.lastIndexOf('.');
		// A dot before the last slash, such as in "/a.b/c", or a trailing dot, such as in "a.",
		// gives no extension.
		if (dot < 0 || dot < path.lastIndexOf('/') || dot == path.length() - 1) {
			return "";
		}
		return path.substring(dot + 1).toLowerCase(Locale.US);
	}

	public static String getFileType(String path) {
		return getExtension(path);
	}

	public static String getFileExtension(String path) {
		return getExtension(path);
	}

	/**
	 * 不重复的新文件名（不含扩展名）：时间加四位随机数，如 "20240105093012123_0427"。
	 */
	public static String newFileName() {
		String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
		// nextInt(10000) yields 0 to 9999; %04d pads it to four digits, so 427 becomes "0427".
		return time + "_" + String.format(Locale.US, "%04d", random.nextInt(10000));
	}

	public static String randomName() {
		return newFileName();
	}

	public static String newName() {
		return newFileName();
	}

	public static String generateFileName() {
		return newFileName();
	}

	public static String getFileName(String path) {
		return FileUtils.getFileName(path);
	}

	/**
	 * 音乐、视频的时长，如 "03:25"；读不到时为 ""。
	 */
	public static String getDuration(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			if (TextUtils.isEmpty(ms)) {
				return "";
			}
			// Milliseconds are truncated to whole seconds: "205999" gives 205 s, shown as "03:25";
			// minutes are not capped, so 6000 s gives "100:00".
			long seconds = Long.parseLong(ms) / 1000;
			return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
		} catch (Exception e) {
			return "";
		} finally {
			try {
				// Release runs even after a failure, so the native retriever is always freed.
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
