/*
 * Handed to clients when they bind, so they can reach the service instance through getService.
 */
package com.solrano.message.frame.service;

import android.os.Binder;

/**
 * 绑定服务时返回，取得服务实例
 */
public class ServiceBinder extends Binder {
	private final CSolranoCommService service;

	public ServiceBinder(CSolranoCommService service) {
		this.service = service;
	}

	public CSolranoCommService getService() {
		return service;
	}
}
