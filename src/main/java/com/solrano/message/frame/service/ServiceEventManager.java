/*
 * Forwards events synchronously, on the caller's thread, to one registered listener. A new
 * listener replaces the old one, and events dispatched while none is set are dropped.
 */
package com.solrano.message.frame.service;

import android.content.Context;

/**
 * 把发给服务的通知交给服务注册的处理者
 */
public class ServiceEventManager {
	private static ServiceEventManager instance;
	private ServiceEventListener listener;

	public static synchronized ServiceEventManager getInstance(Context context) {
		if (instance == null) {
			instance = new ServiceEventManager();
		}
		return instance;
	}

	public void setListener(ServiceEventListener listener) {
		this.listener = listener;
	}

	public void dispatch(int type, String data) {
		if (listener != null) {
			listener.onEvent(type, data);
		}
	}
}
