/*
 * Singleton that forwards a type code and a data string to ServiceEventManager.dispatch. It holds
 * the application context when given one, and otherwise uses the running CSolranoCommService
 * instance.
 */
package com.solrano.message.lexunframeservice.control;

import android.content.Context;

import com.solrano.message.frame.service.CSolranoCommService;
import com.solrano.message.frame.service.ServiceEventManager;

/**
 * 向消息服务发出通知：7 好友数据已变化，11 清理会话（内容为会话类型）
 */
public class ServiceNotifier {

	private static ServiceNotifier instance;
	private Context context;

	private ServiceNotifier(Context context) {
		this.context = context;
	}

	public static synchronized ServiceNotifier getInstance(Context context) {
		if (instance == null) {
			instance = new ServiceNotifier(context.getApplicationContext());
		} else if (instance.context == null && context != null) {
			instance.context = context.getApplicationContext();
		}
		return instance;
	}

	/**
	 * 无上下文时取运行中的服务作为上下文
	 */
	public static synchronized ServiceNotifier getInstance() {
		if (instance == null) {
			// The service instance may be absent, which leaves context null until a later
			// getInstance(Context).
			instance = new ServiceNotifier(CSolranoCommService.getInstance());
		}
		return instance;
	}

	public void notifyService(int type, String data) {
		// Looks up the service again at send time when no context is held; if there is still none,
		// the event is dropped without error.
		Context ctx = context != null ? context : CSolranoCommService.getInstance();
		if (ctx == null) {
			return;
		}
		ServiceEventManager.getInstance(ctx).dispatch(type, data);
	}
}
