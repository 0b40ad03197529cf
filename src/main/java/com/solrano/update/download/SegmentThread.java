/*
 * Downloads one byte range of the file and records its progress in the shared database, keyed by
 * URL and segment index, so a later run resumes where it stopped. After each chunk, message 1
 * reports the combined byte count of all segments. The segment that finds db.isComplete true
 * renames the file, sends message 2 with the final path and removes the records. A read or write
 * failure clears the running flag and sends message 3.
 */
package com.solrano.update.download;

import android.os.Message;

import com.solrano.common.util.DebugLog;
import com.solrano.update.bean.Info;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分段下载
 * 
 */
final class SegmentThread extends Thread {
	final DownloadManager2 manager;
	private int segmentSize;
	private URL url;
	private File file;
	private int index;

	public SegmentThread(DownloadManager2 manager, URL url, File file,int segmentSize, int index) {
		super();
		this.manager = manager;
		this.url = url;
		this.file = file;
		this.segmentSize = segmentSize;
		this.index = index;
	}

	@Override
	public void run() {
		Info info = manager.db.query(url.toString(), index);
		if (info != null) {
			// A stored count larger than the segment cannot belong to this segment size, so the
			// segment restarts from zero.
			if (info.getDone() > segmentSize) {
				DebugLog.log("分片错误，删除重下");
				info.setDone(0);
				info.setStatu(2);
				manager.db.update(info);
			}
			// Bytes saved by an earlier run are added to the shared total so progress reports
			// include them.
			synchronized (manager) {
				manager.doneBytes += info.getDone();
			}
		} else {
			info = new Info(url.toString(), index, 0, 2);
			manager.db.insert(info);
		}
		// Status 1 is written only after a segment was read to the end; such a segment fetches
		// nothing and only checks whether the whole file is done.
		if (info.getStatu() == 1) {
			if (manager.db.isComplete(info.getPath())) {
				String name = info.getPath().substring(info.getPath().lastIndexOf("/") + 1);
				String filePath = manager.saveDir + name;
				DownloadManager2.moveFile(file.getPath(), filePath);
				Message msg = new Message();
				msg.what = 2;
				msg.getData().putString("filepath", filePath);
				manager.handler.sendMessage(msg);
				manager.db.remove(info.getPath());
			}
		} else {
			// Example: segment size 334, index 1 and 100 bytes already saved give start 434 and
			// end 667.
			int start = index * segmentSize + info.getDone();
			int end = (index + 1) * segmentSize - 1;
			DebugLog.log(index + "开始位置 " + start);
			DebugLog.log(index + "结束位置 " + end);
			RandomAccessFile fos = null;
			InputStream is = null;
			try {
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setReadTimeout(3000);
				conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
				fos = new RandomAccessFile(file, "rws");
				fos.seek(start);
				is = conn.getInputStream();
				DebugLog.log(index + "读到的数据" + conn.getContentLength());
				byte[] buffer = new byte[1024 * 10];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					// While paused the thread waits on the database object, holding the chunk it
					// has just read until it is woken.
					if (manager.paused) {
						synchronized (manager.db) {
							try {
								manager.db.wait();
							} catch (InterruptedException e) {
								DebugLog.log(e);
							}
						}
					}
					// The chunk is written, in rws mode, before the stored count grows, so a
					// resumed segment never starts past bytes that were not written.
					fos.write(buffer, 0, len);
					int done;
					// The shared counter is read inside the same lock it is raised in, so each
					// progress message carries a total that no other segment changed in between.
					synchronized (manager) {
						manager.doneBytes += len;
						done = manager.doneBytes;
					}

					info.setDone(info.getDone() + len);
					info.setStatu(2);
					manager.db.update(info);

					Message msg = new Message();
					msg.what = 1;
					msg.getData().putInt("done", done);
					manager.handler.sendMessage(msg);
				}
				is.close();
				fos.close();
				DebugLog.log(index + "完成下载");
				info.setStatu(1);
				manager.db.update(info);
				// Each segment runs this check after its own status becomes 1, so only the segment
				// that sees every record finished renames and reports.
				if (manager.db.isComplete(info.getPath())) {
					String name = info.getPath().substring(info.getPath().lastIndexOf("/") + 1);
					String filePath = manager.saveDir + name;
					DownloadManager2.moveFile(file.getPath(), filePath);
					manager.downloading = false;
					Message msg = new Message();
					msg.what = 2;
					msg.getData().putString("filepath", filePath);
					manager.handler.sendMessage(msg);
					manager.db.remove(info.getPath());
				}
			} catch (IOException e) {
				closeQuietly(is);
				closeQuietly(fos);
				Message msg = new Message();
				manager.downloading = false;
				msg.what = 3;
				manager.handler.sendMessage(msg);
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
