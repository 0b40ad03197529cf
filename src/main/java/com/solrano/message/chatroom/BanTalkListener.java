/*
 * Dialog listener that starts a RoomManageTask with action 1, which asks the server to stop the
 * card's member from talking.
 */
package com.solrano.message.chatroom;

import android.content.DialogInterface;

/**
 * 确认后禁言
 */
class BanTalkListener implements DialogInterface.OnClickListener {
	final ChatRoomCardAct activity;

	BanTalkListener(ChatRoomCardAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new RoomManageTask(activity, 1).execute();
	}
}
