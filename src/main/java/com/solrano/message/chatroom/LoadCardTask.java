/*
 * Fetches the card member's profile and the current user's management rights in the background,
 * copies three flags into the card activity and redraws it.
 */
package com.solrano.message.chatroom;

import android.os.AsyncTask;

import com.solrano.message.lexunframemessageback.bean.ChatroomUserJsonBean;

/**
 * 读取成员资料和当前用户的管理权限后刷新名片
 */
class LoadCardTask extends AsyncTask<Integer, Void, ChatroomUserJsonBean> {
	final ChatRoomCardAct activity;

	LoadCardTask(ChatRoomCardAct activity) {
		this.activity = activity;
	}

	@Override
	protected ChatroomUserJsonBean doInBackground(Integer... params) {
		return ChatroomApi.getCard(activity.roomId, activity.roomUserId);
	}

	@Override
	protected void onPostExecute(ChatroomUserJsonBean result) {
		// A null or failed reply, or an activity that is closing, leaves the card unchanged.
		if (result == null || result.result != 1 || activity.isFinishing()) {
			return;
		}
		activity.canManage = result.canmanage == 1;
		// 已被禁言的成员，管理操作为允许发言
		activity.talkAllowed = result.allowtalk == 0;
		// iscontroller 1 is the only value that makes the controller area visible.
		activity.controllerVisible = result.iscontroller == 1;
		activity.refreshView();
	}
}
