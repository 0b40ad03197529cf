/*
 * Keeps the socket alive until the service's stop flag is set. With no user, it waits for a
 * wake-up. Otherwise it reconnects a dropped socket, or sends a heartbeat and resends the queue,
 * then sleeps.
 */
package com.solrano.message.frame.service;

import android.util.Log;

/**
 * 心跳线程：未连接时去连接服务器（连接前重新取网络状态，无网络时30秒后再试），已连接时按心跳间隔发心跳并重发待发队列
 */
public class PlusThread extends Thread {
	final CSolranoCommService service;

	public PlusThread(CSolranoCommService service) {
		this.service = service;
	}

	@Override
	public void run() {
		while (!service.plusStopped) {
			try {
				synchronized (this) {
					// 在锁内判断，登录时的唤醒不会在判断与等待之间丢失
					if (service.userId < 10000) {
						TraceLog.write("PlusThread:无用户，休眠");
						wait();
						continue;
					}
				}
				if (!service.socketConnected || !service.isSocketConnected()) {
					service.socketConnected = false;
					service.connectSocket();
				} else {
					service.sendHeartbeat();
					service.retrySendQueue();
				}
				synchronized (this) {
					// 连接失败时30秒后重试，连上后按心跳间隔
					wait(service.socketConnected ? service.heartbeatSeconds * 1000L : 30000L);
				}
			} catch (InterruptedException e) {
				// An interrupt only cuts the current wait short; the loop keeps running while the
				// stop flag is clear.
				Log.d("PlusThread", "interrupted");
			} catch (Exception e) {
				ErrorLog.write("PlusThread error:" + e.toString());
			}
		}
	}
}
