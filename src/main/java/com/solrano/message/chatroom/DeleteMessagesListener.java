/*
 * Dialog listener that starts a RoomManageTask with action 3, which deletes the card member's
 * messages and, on success, has the activity broadcast the clear.
 */
package com.solrano.message.chatroom;

import android.content.DialogInterface;

/**
 * 确认后删除该成员的发言
 */
class DeleteMessagesListener implements DialogInterface.OnClickListener {
	final ChatRoomCardAct activity;

	DeleteMessagesListener(ChatRoomCardAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new RoomManageTask(activity, 3).execute();
	}
}
