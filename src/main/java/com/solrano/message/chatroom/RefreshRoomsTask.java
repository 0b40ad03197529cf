/*
 * Loads the room list from the server, caches it through ChatroomDao on the background thread,
 * then on the UI thread swaps it into the activity's list and toggles the empty view.
 */
package com.solrano.message.chatroom;

import android.os.AsyncTask;
import android.view.View;

import com.solrano.message.lexunframemessageback.bean.ChatroomListJsonBean;
import com.solrano.message.lexunframemessageback.dao.ChatroomDao;

/**
 * 从服务器取聊天室列表，存入本地缓存并显示
 */
class RefreshRoomsTask extends AsyncTask<Integer, Void, ChatroomListJsonBean> {
	final ChatRoomListAct activity;

	RefreshRoomsTask(ChatRoomListAct activity) {
		this.activity = activity;
	}

	@Override
	protected ChatroomListJsonBean doInBackground(Integer... params) {
		ChatroomListJsonBean bean = ChatroomApi.getRooms();
		// Only a successful reply with a room list is cached, so a failed fetch keeps the old
		// cache.
		if (bean != null && bean.result == 1 && bean.roomlist != null) {
			new ChatroomDao(activity.context2).saveChatrooms(bean.roomlist);
		}
		return bean;
	}

	@Override
	protected void onPostExecute(ChatroomListJsonBean result) {
		if (result != null && result.result == 1 && result.roomlist != null) {
			// The list is refilled in place; on failure the rooms already shown stay.
			activity.chatRooms.clear();
			activity.chatRooms.addAll(result.roomlist);
			activity.adapter.notifyDataSetChanged();
		}
		if (activity.emptyView != null) {
			// The empty view follows the current list, so it also appears after a failed first
			// load.
			activity.emptyView.setVisibility(activity.chatRooms.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
