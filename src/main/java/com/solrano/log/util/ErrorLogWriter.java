/*
 * Serializes an object with Gson and appends it as one UTF-8 line to dir/fileName, creating the
 * directory when absent. The method is synchronized on the class, so concurrent callers in this
 * process do not interleave lines. It returns false for null arguments or an I/O failure and
 * closes the stream in every case.
 */
package com.solrano.log.util;

import com.google.gson.Gson;
import com.solrano.common.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把错误信息以一行JSON追加到日志文件
 */
public class ErrorLogWriter {

	public static synchronized boolean write(String dir, String fileName, Object errorBean) {
		if (dir == null || fileName == null || errorBean == null) {
			return false;
		}
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(folder, fileName), true);
			out.write((new Gson().toJson(errorBean) + "\n").getBytes("UTF-8"));
			out.flush();
			return true;
		} catch (IOException e) {
			DebugLog.logException(e);
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					DebugLog.logException(e);
				}
			}
		}
	}
}
