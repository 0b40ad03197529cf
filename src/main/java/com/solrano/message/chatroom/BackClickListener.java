/*
 * Closes the chat room list screen through closeActivity when the back control is clicked.
 */
package com.solrano.message.chatroom;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final ChatRoomListAct activity;

	BackClickListener(ChatRoomListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}
