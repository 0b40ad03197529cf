/*
 * Backs the chat room list view: each row shows a room's name, description and a count such as
 * 12/50 built from usercount and maxusercount. The list is kept by reference, so the owner edits
 * it and calls notifyDataSetChanged; a null list counts as empty.
 */
package com.solrano.message.chatroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.message.lexunframemessageback.bean.ChatroomBean;

import java.util.List;

/**
 * 聊天室列表：名称、简介、人数
 */
public class ChatRoomAdapter extends BaseAdapter {
	private final Context context;
	private final List<ChatroomBean> rooms;

	public ChatRoomAdapter(Context context, List<ChatroomBean> rooms) {
		this.context = context;
		this.rooms = rooms;
	}

	@Override
	public int getCount() {
		return rooms == null ? 0 : rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the room's roomid, not its index, so item click callbacks receive the room
		// id.
		return rooms.get(position).roomid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their views; all three texts are set on every call, so none go stale.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.solrano_pmsg_chat_room_online_user_item, parent, false);
		}
		ChatroomBean room = rooms.get(position);
		((TextView) convertView.findViewById(R.id.chat_room_item_name)).setText(room.roomname);
		((TextView) convertView.findViewById(R.id.chat_room_item_desc)).setText(room.roomdesc);
		((TextView) convertView.findViewById(R.id.chat_room_item_count)).setText(room.usercount + "/" + room.maxusercount);
		return convertView;
	}
}
