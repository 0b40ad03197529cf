/*
 * Handles connectivity broadcasts by toggling the list screen's no-network banner and reloading
 * the room list when the network comes back.
 */
package com.solrano.message.chatroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrano.message.media.FileUtils;

/**
 * 网络变化时显示或隐藏无网络提示，网络恢复时刷新聊天室
 */
class ConnectivityReceiver extends BroadcastReceiver {
	final ChatRoomListAct activity;

	ConnectivityReceiver(ChatRoomListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Nothing is updated until the banner view exists.
		if (activity.noWlanLayout == null) {
			return;
		}
		if (FileUtils.isNetworkAvailable(context)) {
			// Rooms reload only when the banner was showing, so repeated connected broadcasts do
			// not refetch.
			if (activity.noWlanLayout.getVisibility() == View.VISIBLE) {
				activity.noWlanLayout.setVisibility(View.GONE);
				activity.refreshRooms();
			}
		} else {
			activity.noWlanLayout.setVisibility(View.VISIBLE);
		}
	}
}
