/*
 * Watches the service's socket: each check drops a connection that has gone more than 60 s past
 * the last message time, then either wakes the plus thread to reconnect or retries the send queue.
 * It repeats, waiting between checks, until plusStopped is set.
 */
package com.solrano.message.frame.service;

/**
 * 检查连接：发出消息后60秒内没有收到任何数据视为连接已断，断开后唤醒心跳线程重连；
 * 服务自己的检查线程常驻（每次发消息后被唤醒），定时创建的只检查一次
 */
public class CheckThread extends Thread {
	final CSolranoCommService service;
	private static final long TIMEOUT = 60 * 1000L;

	public CheckThread(CSolranoCommService service) {
		this.service = service;
	}

	@Override
	public void run() {
		do {
			try {
				check();
				// A thread that is not the service's current checkThread stops after this single
				// check.
				if (service.checkThread != this) {
					break;
				}
				synchronized (this) {
					// Waits up to 60 s, or less if notified on this thread object.
					wait(TIMEOUT);
				}
			} catch (InterruptedException e) {
				break;
			} catch (Exception e) {
				// Other errors are logged and the loop goes on; only an interrupt ends it early.
				ErrorLog.write("CheckThread error:" + e.toString());
			}
		} while (!service.plusStopped);
	}

	private void check() {
		long last = service.lastMessageTime;
		// Example: a stamp 61 000 ms old exceeds 60 000, so the socket is closed and
		// lastMessageTime reset to 0, which disables this test until it is set again.
		if (service.socketConnected && last > 0 && System.currentTimeMillis() - last > TIMEOUT) {
			TraceLog.write("CheckThread:发出消息后长时间无响应，重新连接");
			service.socketConnected = false;
			try {
				service.closeSocket();
			} catch (Exception e) {
				ErrorLog.write("CheckThread close error:" + e.toString());
			}
			service.lastMessageTime = 0L;
		}
		if (!service.socketConnected || !service.isSocketConnected()) {
			service.notifyPlusThread();
		} else {
			service.retrySendQueue();
		}
	}
}
