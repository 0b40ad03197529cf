/*
 * Logs messages and exception traces to logcat and appends each one, with a timestamp, to a file
 * under Constant.sdcardDir + Constant.logfile. The log, logException and report overloads all end
 * in write(), which is synchronized so lines from different threads do not interleave. Failures
 * while writing the file are only reported to logcat.
 */
package com.solrano.sendtopic.util;

import android.util.Log;

import com.solrano.sendtopic.bean.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 发帖过程的日志：写到 logcat，并追加到存储卡上的 sampleco/fleamarket/log/sendtopic.log。
 */
public class ErrorReporter {
	static final String TAG = "ErrorReporter";
	static final String LOG_NAME = "sendtopic.log";
	/** 日志文件超过这个大小时重新开始 */
	static final long MAX_SIZE = 512 * 1024;

	public static void report(String msg) {
		// String.valueOf lets a null message be logged as "null" instead of throwing.
		Log.w(TAG, String.valueOf(msg));
		write(msg);
	}

	public static void report(Throwable e) {
		Log.e(TAG, "exception", e);
		// The trace is flattened into a multi-line string before writing.
		write(stackTrace(e));
	}

	public static void log(String msg) {
		report(msg);
	}

	public static void log(Throwable e) {
		report(e);
	}

	public static void logException(Throwable e) {
		report(e);
	}

	static String stackTrace(Throwable e) {
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	static synchronized void write(String msg) {
		FileOutputStream out = null;
		try {
			File dir = new File(Constant.sdcardDir + "/" + Constant.logfile);
			// If the directory cannot be created, the message reaches logcat only.
			if (!dir.exists() && !dir.mkdirs()) {
				return;
			}
			File file = new File(dir, LOG_NAME);
			// Once the file reaches MAX_SIZE (524288 bytes), it is opened without append, which
			// truncates it, so the log restarts with this line; a missing file has length 0 and is
			// appended to.
			boolean append = file.length() < MAX_SIZE;
			out = new FileOutputStream(file, append);
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
			// One timestamped entry per call, encoded as UTF-8; a stack trace spans several lines
			// after its timestamp.
			out.write((time + " " + msg + "\n").getBytes("UTF-8"));
		} catch (Exception e) {
			Log.w(TAG, "write log failed: " + e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
