/*
 * Joins the chat room under a tapped row of the room list.
 */
package com.solrano.message.chatroom;

import android.view.View;
import android.widget.AdapterView;

class RoomItemClickListener implements AdapterView.OnItemClickListener {
	final ChatRoomListAct activity;

	RoomItemClickListener(ChatRoomListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside chatRooms, such as -1 or one equal to its size, are ignored instead of
		// throwing.
		if (position >= 0 && position < activity.chatRooms.size()) {
			activity.joinRoom(activity.chatRooms.get(position));
		}
	}
}
