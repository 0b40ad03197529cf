/*
 * Holds the download state that PrepareThread and its SegmentThreads share: the progress database,
 * save directory, total and finished byte counts, the pause and running flags, and the Handler
 * that receives progress messages. getInstance creates one instance for the process and reuses it
 * on later calls.
 */
package com.solrano.update.download;

import android.content.Context;
import android.os.Handler;

import com.solrano.common.util.DebugLog;
import com.solrano.update.data.DownloadDb;

import java.io.File;

public class DownloadManager2 {
	boolean paused;
	Context context;
	Handler handler;
	DownloadDb db;
	volatile boolean downloading = false;
	int totalLength;
	int doneBytes;
	String saveDir;
	private static DownloadManager2 instance;

	private DownloadManager2(Context c, Handler h) {
		this.context = c;
		db = new DownloadDb(context);
		this.handler = h;
	}

	public static DownloadManager2 getInstance(Context c, Handler h) {
		if (instance == null) {
			instance = new DownloadManager2(c, h);
		}
		// 下载消息交给本次调用的控制者
		instance.handler = h;
		return instance;
	}

	/**
	 * Returns true when a download is already running and false when a new one was started; the
	 * worker threads clear the flag on failure or completion.
	 */
	public synchronized boolean startDownload(String url, int segmentCount) {
		if (downloading) {
			return true;
		}
		downloading = true;
		doneBytes = 0;
		new PrepareThread(this, url, segmentCount).start();
		return false;
	}

	public static void moveFile(String sourceFilePath, String destFilePath) {
		DebugLog.log(sourceFilePath + "改为" + destFilePath);
		new File(sourceFilePath).renameTo(new File(destFilePath));
	}
}
