/*
 * Prepares a download on its own thread. It requests the file, reads its length and picks external
 * storage or the app's files directory. It then preallocates a file named "loader" plus the URL's
 * last path segment, reports the length, and starts one SegmentThread per segment over that file.
 * When the segments finish, they rename the file to the name without the prefix. Any failure,
 * including a non-200 answer, clears the running flag and sends message 3, with arg1 set to 1 when
 * the error text mentions lack of space.
 */
package com.solrano.update.download;

import android.os.Environment;
import android.os.Message;

import com.solrano.common.util.DebugLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

class PrepareThread extends Thread {
	final DownloadManager2 manager;
	private String url;
	private int segmentCount;

	public PrepareThread(DownloadManager2 m, String url, int segmentCount) {
		super();
		this.manager = m;
		this.url = url;
		this.segmentCount = segmentCount;
	}

	@Override
	public void run() {
		super.run();
		manager.downloading = true;
		try {
			URL url1 = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
			conn.setConnectTimeout(3000);
			int len = 0;

			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				len = conn.getContentLength();
				manager.totalLength = len;
				// For a URL ending in "/app.apk" the temporary file is "loaderapp.apk".
				String fileName = "loader" + url.substring(url.lastIndexOf("/") + 1);
				if (UpdateController.isSdCardMounted()) {
					manager.saveDir = Environment.getExternalStorageDirectory() + "/download/";
				} else {
					manager.saveDir = manager.context.getFilesDir().getPath() + "/download/";
					// The same directory and name rule is used by UpdateResultHandler to find an
					// earlier download.
					UpdateController.execShell("chmod 755 "+ manager.saveDir);
				}
				File dirFile = new File(manager.saveDir);
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
				File saveFile = new File(manager.saveDir, fileName);
				RandomAccessFile raf = new RandomAccessFile(saveFile, "rws");
				try {
					// 将来写文件的文件长度预先指定
					raf.setLength(manager.totalLength);
				} finally {
					// 关闭文件流
					raf.close();
				}

				// Message 0 carries the total length under "fileLen" and is sent before any
				// segment starts.
				Message msg = new Message();
				msg.what = 0;
				msg.getData().putInt("fileLen", manager.totalLength);
				manager.handler.sendMessage(msg);

				// 每个线程的下载大小
				int threadLength;
				// Rounds up so the segments cover every byte: 1001 bytes in 3 segments gives 334,
				// so the ranges are 0-333, 334-667 and 668-1001. With one segment the size equals
				// the whole length.
				if (manager.totalLength % segmentCount == 0) {
					threadLength = manager.totalLength / segmentCount;
				} else {
					threadLength = manager.totalLength / segmentCount + 1;
				}
				// 开启多个线程进行下载
				DebugLog.log("分片大小" + threadLength);
				for (int threadId = 0; threadId < segmentCount; threadId++) {
					SegmentThread segmentThread = new SegmentThread(manager,url1, saveFile, threadLength, threadId);
					segmentThread.start();
				}
			} else {
				// The non-200 case is routed through the same catch as other errors, so it also
				// ends in message 3.
				throw new IllegalArgumentException("404 path: " + url);
			}
		} catch (Exception e) {
			DebugLog.log(e);
			String msg = (e != null) ? e.getMessage() : "";
			if ((msg != null) && (msg.contains("No space"))) {
				Message msg1 = new Message();
				manager.downloading = false;
				msg1.what = 3;
				msg1.arg1 = 1;
				manager.handler.sendMessage(msg1);
			} else {
				Message msg2 = new Message();
				manager.downloading = false;
				msg2.what = 3;
				manager.handler.sendMessage(msg2);
			}
		}
	}
}
