/*
 * Uploads local files to a fixed host over raw TCP, one connection per file. addUploadFile appends
 * to a per-instance queue; when no worker is running, it registers the instance in the static
 * active list and submits runQueue to the executor. runQueue drains the queue one file at a time
 * through uploadFile. uploadFile streams the header and the bytes, reads the single reply line and
 * reports through notifyListener. The queue monitor guards queue and running. stopUpload stops
 * every registered instance by clearing its queue and closing the socket in flight.
 */
package com.solrano.socketuploadfile;

/*
 * 附件上传协议（upload.example，端口 UPLOAD_PORT，每个文件一条连接，UTF-8）：
 *
 *   客户端 -> 服务器：一行头部，再跟文件的全部字节
 *     UPLOAD appid=<int>&uid=<int>&size=<字节数>&title=<标题>&name=<文件名>\n
 *     <size 个字节>
 *   服务器 -> 客户端：一行应答
 *     OK exrid=<int>&actpath=<文件地址>&prevpath=<预览地址>\n
 *     ERR msg=<原因>\n
 *
 * 头部和应答的值都按 application/x-www-form-urlencoded（UTF-8）编码。
 * 回调状态（UploadResult.uploadstate）：1 上传中，2 单个文件完成，3 单个文件被拒，
 * 5 网络错误（本轮剩余文件不再上传），7 队列中的文件全部处理完。
 */

import android.content.Context;
import android.util.Log;

import com.solrano.socketuploadfile.bean.UploadResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 附件上传客户端：文件排队后在给定的线程池里逐个上传，状态交给 UploadListener。
 */
public class SocketUploader {
	public static final String UPLOAD_HOST = "upload.example";
	public static final int UPLOAD_PORT = 8301;
	static final int CONNECT_TIMEOUT = 15000;
	static final int READ_TIMEOUT = 60000;
	static final String TAG = "SocketUploader";

	/** 正在工作的上传器，stopUpload 用来一起停止 */
	private static final List<SocketUploader> active = new ArrayList<SocketUploader>();

	private final Context context;
	private final UploadListener listener;
	private final Executor executor;
	private final LinkedList<UploadTask> queue = new LinkedList<UploadTask>();
	/**
	 * True while a runQueue worker owns this queue, so at most one worker is submitted per
	 * instance.
	 */
	private boolean running = false;
	/**
	 * Volatile because uploadFile reads it between chunks without holding the lock; stop sets it
	 * and the next addUploadFile resets it.
	 */
	private volatile boolean stopped = false;
	/**
	 * The connection for the file in flight; stop closes it from another thread to break a blocked
	 * write or read.
	 */
	private Socket socket;

	static class UploadTask {
		File file;
		String title;
		int appId;
		int uid;
		String key;
	}

	private SocketUploader(Context context, UploadListener listener, Executor executor) {
		this.context = context;
		this.listener = listener;
		this.executor = executor;
	}

	public static SocketUploader create(Context context, UploadListener listener, Executor executor) {
		return new SocketUploader(context, listener, executor);
	}

	/**
	 * 上传一个文件，key 为文件的绝对路径。
	 */
	public void upload(File file, String title, int appId, int uid) {
		addUploadFile(file, title, appId, uid, file.getAbsolutePath());
	}

	/**
	 * 把文件加入上传队列；队列空闲时开始上传。
	 */
	public void addUploadFile(File file, String title, int appId, int uid, String key) {
		UploadTask task = new UploadTask();
		task.file = file;
		// A null title is sent as an empty string.
		task.title = title == null ? "" : title;
		task.appId = appId;
		task.uid = uid;
		task.key = key;
		boolean start = false;
		synchronized (queue) {
			// Adding a file after stopUpload clears the stop flag, so a new run can begin.
			stopped = false;
			queue.add(task);
			if (!running) {
				running = true;
				start = true;
			}
		}
		if (start) {
			synchronized (active) {
				if (!active.contains(this)) {
					active.add(this);
				}
			}
			executor.execute(new Runnable() {
				public void run() {
					runQueue();
				}
			});
		}
	}

	/**
	 * 停止所有上传：清空队列并断开正在上传的连接。
	 */
	public static void stopUpload() {
		// Copies and clears under the lock, then calls each stop() without holding active, because
		// stop takes the queue lock.
		List<SocketUploader> list;
		synchronized (active) {
			list = new ArrayList<SocketUploader>(active);
			active.clear();
		}
		for (SocketUploader u : list) {
			u.stop();
		}
	}

	public static void cancel() {
		stopUpload();
	}

	private void stop() {
		synchronized (queue) {
			stopped = true;
			queue.clear();
		}
		Socket s = socket;
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Worker loop with three exits: a stop (no final report), a network error (rest of the queue
	 * dropped), or an empty queue, which is the only exit that can send state 7.
	 */
	private void runQueue() {
		while (true) {
			UploadTask task;
			synchronized (queue) {
				if (stopped) {
					running = false;
					return;
				}
				task = queue.poll();
				if (task == null) {
					running = false;
					synchronized (active) {
						active.remove(this);
					}
					break;
				}
			}
			if (!uploadFile(task)) {
				// 网络错误：本轮剩余文件不再上传
				synchronized (queue) {
					queue.clear();
					running = false;
					synchronized (active) {
						active.remove(this);
					}
				}
				return;
			}
		}
		// If a file was queued after the queue emptied, running is true again and that new worker
		// will report completion itself; after a stop nothing is reported.
		boolean idle;
		synchronized (queue) {
			idle = !running && !stopped;
		}
		if (idle) {
			UploadResult all = new UploadResult();
			all.uploadstate = 7;
			all.isok = 1;
			notifyListener(all);
		}
	}

	/**
	 * 上传一个文件。返回 false 表示网络错误。
	 */
	private boolean uploadFile(UploadTask task) {
		// Returns true to keep the queue going after success, a server rejection, an unreadable
		// file or a stop; returns false only for an IOException not preceded by stop.
		UploadResult result = new UploadResult();
		result.key = task.key;
		result.localpath = task.file.getAbsolutePath();
		result.filesize = task.file.length();
		long startTime = System.currentTimeMillis();
		InputStream in = null;
		try {
			try {
				in = new FileInputStream(task.file);
			} catch (FileNotFoundException e) {
				// 本地文件不存在或不可读：只拒绝这个文件
				result.uploadstate = 3;
				// A file that cannot be opened is rejected before any connection is made, and the
				// queue moves on.
				result.isok = -1;
				fillTime(result, startTime);
				notifyListener(result);
				return true;
			}
			socket = new Socket();
			socket.connect(new InetSocketAddress(UPLOAD_HOST, UPLOAD_PORT), CONNECT_TIMEOUT);
			socket.setSoTimeout(READ_TIMEOUT);
			OutputStream out = socket.getOutputStream();
			String header = "UPLOAD appid=" + task.appId + "&uid=" + task.uid + "&size="
					+ result.filesize + "&title=" + encode(task.title) + "&name="
					+ encode(task.file.getName()) + "\n";
			out.write(header.getBytes("UTF-8"));

			byte[] buffer = new byte[8192];
			long sent = 0;
			long lastReport = 0;
			int len;
			// Sends at most filesize bytes, the size the header already announced; a shorter file
			// ends the loop at end of stream.
			while (sent < result.filesize && (len = in.read(buffer)) != -1) {
				// A stop in mid-transfer ends this file without a report; finally closes the
				// socket.
				if (stopped) {
					return true;
				}
				// Trims the last chunk if the file grew after length() was read: filesize 10000,
				// sent 8192 and a read of 8192 give len 1808.
				if (sent + len > result.filesize) {
					len = (int) (result.filesize - sent);
				}
				out.write(buffer, 0, len);
				sent += len;
				long now = System.currentTimeMillis();
				// Reports at most once per 300 ms, plus the final chunk; lastReport starts at 0,
				// so the first chunk always reports.
				if (now - lastReport >= 300 || sent == result.filesize) {
					lastReport = now;
					result.uploadstate = 1;
					result.uploadsize = sent;
					fillTime(result, startTime);
					// Passes a copy because result keeps changing after this call.
					notifyListener(copy(result));
				}
			}
			out.flush();

			BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			String line = reader.readLine();
			Log.v(TAG, "answer: " + line);
			fillTime(result, startTime);
			// Any other reply, including a connection closed without a line (null), rejects only
			// this file.
			if (line != null && line.startsWith("OK")) {
				// Drops the OK prefix and the following space, leaving form-encoded pairs.
				Map<String, String> values = parse(line.substring(2).trim());
				result.uploadstate = 2;
				result.isok = 1;
				result.uploadsize = sent;
				result.actpath = values.get("actpath");
				result.prevpath = values.get("prevpath");
				try {
					// A missing or non-numeric exrid gives 0 instead of failing the file.
					result.exrid = Integer.parseInt(values.get("exrid"));
				} catch (Exception e) {
					result.exrid = 0;
				}
			} else {
				result.uploadstate = 3;
				result.isok = -1;
			}
			notifyListener(result);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			// After a stop, the exception is neither reported nor treated as a network error.
			if (stopped) {
				return true;
			}
			result.uploadstate = 5;
			result.isok = -1;
			fillTime(result, startTime);
			notifyListener(result);
			// False makes runQueue drop the rest of this run's queue.
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				socket = null;
			}
		}
	}

	/**
	 * time is whole elapsed seconds; speed is bytes per second. For example, 1048576 bytes in 2500
	 * ms give time 2 and speed 419430, and 0 ms gives speed equal to uploadsize.
	 */
	private static void fillTime(UploadResult result, long startTime) {
		long ms = System.currentTimeMillis() - startTime;
		result.time = (int) (ms / 1000);
		result.speed = ms > 0 ? result.uploadsize * 1000 / ms : result.uploadsize;
	}

	/**
	 * Copies the progress fields only; exrid, actpath and prevpath keep their defaults, as they
	 * still are while uploading.
	 */
	private static UploadResult copy(UploadResult r) {
		UploadResult c = new UploadResult();
		c.uploadstate = r.uploadstate;
		c.key = r.key;
		c.localpath = r.localpath;
		c.filesize = r.filesize;
		c.uploadsize = r.uploadsize;
		c.speed = r.speed;
		c.time = r.time;
		c.isok = r.isok;
		return c;
	}

	/**
	 * Listener exceptions are logged and swallowed, so they cannot end the upload loop.
	 */
	private void notifyListener(UploadResult result) {
		if (listener != null) {
			try {
				listener.onUploadResult(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * Splits on & and then on the first =, so a value may contain =. A later duplicate key
	 * overwrites an earlier one, and pairs with no = or an empty key are skipped: "a=1&=x&b" gives
	 * only a=1.
	 */
	static Map<String, String> parse(String query) {
		Map<String, String> values = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			if (i <= 0) {
				continue;
			}
			try {
				values.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			} catch (Exception e) {
				// Keeps the raw value when decoding fails, such as on a malformed % escape.
				values.put(pair.substring(0, i), pair.substring(i + 1));
			}
		}
		return values;
	}
}
