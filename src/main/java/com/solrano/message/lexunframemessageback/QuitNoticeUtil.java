/*
 * Listens to socket messages from `MessageStore`, and on an offline command resets the comm
 * service's connection fields and the current user in `UserManager`. `init` creates and registers
 * a single shared listener, and later calls do nothing. The connect and close callbacks have empty
 * bodies.
 */
package com.solrano.message.lexunframemessageback;

import android.content.Context;

import com.solrano.common.util.DebugLog;
import com.solrano.common.util.JsonParser;
import com.solrano.message.frame.service.CSolranoCommService;
import com.solrano.message.frame.service.MessageStore;
import com.solrano.message.frame.service.SocketListener;
import com.solrano.message.frame.service.bean.SocketMessage;

/**
 * 账号在别处登录（下线通知）时，服务断开连接并不再用这个账号重连，直到重新登录
 */
public class QuitNoticeUtil implements SocketListener {

	private static QuitNoticeUtil instance;
	private Context context;

	private QuitNoticeUtil(Context context) {
		this.context = context;
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new QuitNoticeUtil(context.getApplicationContext());
			MessageStore.getInstance().addListener(instance);
		}
	}

	@Override
	public void onMessageReceived(String message) {
		SocketMessage socket = JsonParser.fromJson(message, SocketMessage.class);
		// Messages that do not parse, lack cmd or carry any other cmd are ignored; "offline"
		// matches in any letter case.
		if (socket == null || socket.cmd == null || !"offline".equalsIgnoreCase(socket.cmd)) {
			return;
		}
		CSolranoCommService service = CSolranoCommService.getInstance();
		if (service != null) {
			// The fields are cleared before `close`, so they are reset even if `close` throws. A
			// null socket also lands in the catch and is only logged.
			service.userId = -1;
			service.socketConnected = false;
			try {
				service.socket.close();
			} catch (Exception e) {
				DebugLog.logException(e);
			}
		}
		// Runs whether or not a service instance exists, so the current user is cleared in both
		// cases.
		UserManager.getInstance(context).setUserId(-1);
	}

	@Override
	public void onConnected(String reason) {
	}

	@Override
	public void onClosed(String reason) {
	}
}
