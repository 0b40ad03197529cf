/*
 * Handles events dispatched to the service. Type 7 broadcasts a friend-list reload limited to this
 * app's package, type 11 clears the session whose id is in data, and any other type wakes the
 * heartbeat thread.
 */
package com.solrano.message.frame.service;

import android.content.Intent;

import com.solrano.common.util.DebugLog;
import com.solrano.message.lexunframeservice.control.MsgServiceControl;
import com.solrano.message.lexunframeservice.control.ServiceConstants;

/**
 * 服务收到的通知：7 好友数据已变化（通知好友列表重新加载），11 清理会话
 */
public class ServiceEventListener {
	final CSolranoCommService service;

	public ServiceEventListener(CSolranoCommService service) {
		this.service = service;
	}

	public void onEvent(int type, String data) {
		try {
			switch (type) {
			case 7:
				service.sendBroadcast(new Intent(ServiceConstants.ACTION_FRIEND_RELOAD).setPackage(service.getPackageName()));
				break;
			case 11:
				// Non-numeric data throws NumberFormatException, which the catch below logs.
				MsgServiceControl.getInstance(service.context).clearSession(Integer.parseInt(data));
				break;
			default:
				service.notifyPlusThread();
				break;
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}
}
