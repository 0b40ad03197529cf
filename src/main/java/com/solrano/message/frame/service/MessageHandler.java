/*
 * For any incoming message, whatever its what value, starts a daemon CheckThread for the service
 * and, unless heartbeatPending is set, queues message 888 to arrive again after 300000 ms, which
 * is five minutes.
 */
package com.solrano.message.frame.service;

import android.os.Handler;
import android.os.Message;

import com.solrano.common.util.DebugLog;

class MessageHandler extends Handler
{
	final CSolranoCommService service;

	MessageHandler(CSolranoCommService service) {
		super();
		this.service = service;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			CheckThread ct = new CheckThread(this.service);
			ct.setDaemon(true);
			ct.start();
			if (!this.service.heartbeatPending) {
				sendEmptyMessageDelayed(888, 300000L);
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}
}
