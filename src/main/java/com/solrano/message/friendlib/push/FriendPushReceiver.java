/*
 * Listens on the shared socket message stream and applies friend pushes to the local friend data.
 * A frame whose cmd is "friend" holds a JSON FriendMessageBean: type 1 adds the enclosed info,
 * type 0 deletes friuserid for userid. Connect and close events are ignored.
 */
package com.solrano.message.friendlib.push;

import android.content.Context;
import android.util.Log;

import com.solrano.common.util.JsonParser;
import com.solrano.message.frame.service.MessageStore;
import com.solrano.message.frame.service.SocketListener;
import com.solrano.message.frame.service.bean.SocketMessage;
import com.solrano.message.friendlib.operation.FriendOperation;
import com.solrano.message.friendlib.bean.FriendMessageBean;
import com.solrano.message.lexunframeservice.control.ServiceNotifier;

public class FriendPushReceiver implements SocketListener {
	private static FriendPushReceiver instance = null;
	private final Context context;

	/**
	 * Constructing the singleton registers it with MessageStore, so getInstance must run before
	 * pushes can arrive.
	 */
	private FriendPushReceiver(Context context) {
		this.context = context;
		MessageStore.getInstance().addListener(this);
	}

	public static FriendPushReceiver getInstance(Context context) {
		if (instance == null) {

			instance = new FriendPushReceiver(context);
		}
		return instance;
	}

	@Override
	public void onMessageReceived(String message) {
		Log.d("xxx","接收到的消息:"+message);
		SocketMessage bean_socket = JsonParser.fromJson(message,SocketMessage.class);
		// The comparison ignores case, so "Friend" also matches.
		if (bean_socket != null && "friend".equalsIgnoreCase(bean_socket.cmd.toLowerCase())) {
			FriendMessageBean bean = JsonParser.fromJson(bean_socket.jsonmessage,FriendMessageBean.class);
			if(bean!=null){
				if(bean.userid>0){
					if (bean.type == 1 && bean.info!=null) {	    	
						FriendOperation friendOperation = new FriendOperation(context);
						friendOperation.addFriend(bean.info);
					} else if (bean.type == 0) {
						FriendOperation friendOperation = new FriendOperation(context);
						friendOperation.deleteFriend(bean.userid,bean.friuserid);
					}
				}
				// Sent for every parsed friend frame, even when userid is not positive or type is
				// neither 0 nor 1.
				ServiceNotifier.getInstance().notifyService(7,"");
			}
		}
	}

	@Override
	public void onConnected(String reason) {
	}

	@Override
	public void onClosed(String reason) {
	}

}
