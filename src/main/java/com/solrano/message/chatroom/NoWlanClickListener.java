/*
 * Opens the system wireless settings screen when the no-network banner is tapped.
 */
package com.solrano.message.chatroom;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.solrano.common.util.DebugLog;

/**
 * 点无网络提示打开无线网络设置
 */
class NoWlanClickListener implements View.OnClickListener {
	final ChatRoomListAct activity;

	NoWlanClickListener(ChatRoomListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// startActivity throws ActivityNotFoundException when nothing handles the settings action;
		// any exception is logged and the tap does nothing.
		try {
			activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}
}
