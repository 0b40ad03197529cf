/*
 * Routes socket traffic. Received JSON goes to each registered listener. Sent and failed messages
 * update the stored message state and dispatch the updated record. Messages that cannot go out yet
 * are saved through QueueDao. One lazily created instance is shared, and listeners sit in a
 * copy-on-write list so they can be added while a message is being delivered.
 */
package com.solrano.message.frame.service;

import com.solrano.common.util.DebugLog;
import com.solrano.common.util.JsonParser;
import com.solrano.message.frame.service.bean.SocketMessage;
import com.solrano.message.frame.service.dao.QueueDao;
import com.solrano.message.lexunframemessageback.MessageDb;
import com.solrano.message.lexunframemessageback.bean.MessageBean;
import com.solrano.message.lexunframeservice.control.MsgServiceControl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息池：收到的消息交给各监听；发出、发送失败的消息更新本地消息状态；未发出的消息存入待发队列
 */
public class MessageStore {
	private static MessageStore instance;
	private final List<SocketListener> listeners = new CopyOnWriteArrayList<SocketListener>();

	public static synchronized MessageStore getInstance() {
		if (instance == null) {
			instance = new MessageStore();
		}
		return instance;
	}

	public void addListener(SocketListener listener) {
		// Null and already-registered listeners are ignored, so no listener receives a message
		// twice.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * 暂时发不出去的消息存入待发队列（心跳和回执不存）
	 */
	public void saveMessage(String json) {
		// Null strings, strings of ten characters or fewer, and strings containing a quoted
		// feedback key are never queued.
		if (json == null || json.length() <= 10 || json.contains("\"feedback\"")) {
			return;
		}
		CSolranoCommService service = CSolranoCommService.getInstance();
		// Falls back to the app-wide context when no service exists; with neither context, nothing
		// is saved.
		android.content.Context context = service != null ? service.context : com.solrano.common.config.AppConfig.getContext();
		if (context == null) {
			return;
		}
		new QueueDao(context).add(json);
		if (service != null) {
			service.hasQueuedMessages = true;
		}
	}

	public void addReceived(String json) {
		for (SocketListener l : listeners) {
			try {
				// A listener that throws is logged and does not stop delivery to the rest.
				l.onMessageReceived(json);
			} catch (Exception e) {
				DebugLog.logException(e);
			}
		}
	}

	public void addSent(String json) {
		updateState(json, 1);
	}

	public void addFailed(String json) {
		updateState(json, 2);
	}

	/**
	 * Parses the pkid from the JSON and writes state 1 for sent or 2 for failed; a missing pkid,
	 * unparseable JSON or absent service leaves the database untouched.
	 */
	private void updateState(String json, int state) {
		try {
			SocketMessage msg = JsonParser.fromJson(json, SocketMessage.class);
			CSolranoCommService service = CSolranoCommService.getInstance();
			if (msg == null || msg.pkid == null || service == null) {
				return;
			}
			MessageBean bean = MessageDb.getInstance(service.context).updateStateByPkid(msg.pkid, state);
			if (bean != null) {
				// Only a record that the update actually returned is dispatched, serialized back
				// to JSON.
				MsgServiceControl.getInstance(service.context).dispatch(8, JsonParser.toJson(bean));
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}
}
