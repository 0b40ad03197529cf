/*
 * Runs one moderation call in the background for the member on a chat room card and shows a toast
 * with the outcome. Action 1 bans, 2 permits talking, and any other value deletes the member's
 * messages.
 */
package com.solrano.message.chatroom;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.solrano.fleamarket.R;
import com.solrano.message.friend.util.TipToast;
import com.solrano.message.lexunframemessageback.bean.BaseJsonBean;

/**
 * 聊天室管理操作：1 禁言，2 允许发言，3 删除发言
 */
class RoomManageTask extends AsyncTask<Integer, Void, BaseJsonBean> {
	final ChatRoomCardAct activity;
	private final int action;

	RoomManageTask(ChatRoomCardAct activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	protected BaseJsonBean doInBackground(Integer... params) {
		switch (action) {
		case 1:
			return ChatroomApi.setTalk(activity.roomId, activity.roomUserId, 0);
		case 2:
			return ChatroomApi.setTalk(activity.roomId, activity.roomUserId, 1);
		default:
			return ChatroomApi.deleteMessages(activity.roomId, activity.roomUserId);
		}
	}

	@Override
	protected void onPostExecute(BaseJsonBean result) {
		// Success means a non-null reply with result 1.
		boolean ok = result != null && result.result == 1;
		if (ok) {
			if (action == 3) {
				activity.sendClearMessagesBroadcast();
			} else {
				// After a ban talkAllowed becomes true, matching LoadCardTask where it is true
				// when allowtalk is 0, so the card then offers permit; after a permit it becomes
				// false.
				activity.talkAllowed = action == 1;
				activity.refreshView();
			}
		}
		String msg = result != null && !TextUtils.isEmpty(result.msg) ? result.msg
				: activity.getString(ok ? R.string.chat_room_manage_success : R.string.chat_room_manage_failure);
		TipToast.show(activity.context, 0.7f, 2000, ok ? R.drawable.messager_ico120_happy : R.drawable.messager_ico120_sad, msg);
	}
}
