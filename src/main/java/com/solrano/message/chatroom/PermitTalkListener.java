/*
 * Dialog listener that starts a RoomManageTask with action 2, which asks the server to let the
 * card's member talk again.
 */
package com.solrano.message.chatroom;

import android.content.DialogInterface;

/**
 * 确认后允许发言
 */
class PermitTalkListener implements DialogInterface.OnClickListener {
	final ChatRoomCardAct activity;

	PermitTalkListener(ChatRoomCardAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new RoomManageTask(activity, 2).execute();
	}
}
