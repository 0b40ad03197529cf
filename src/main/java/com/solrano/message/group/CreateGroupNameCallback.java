/*
 * Handles the group name the user types. A blank name falls back to a default of up to 10
 * characters built from the selected nicks. CreateTask then calls the create-group API off the UI
 * thread. On success it opens the new group's conversation and closes the picker; otherwise it
 * shows a toast with the server's message or a generic failure text.
 */
package com.solrano.message.group;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.solrano.fleamarket.R;
import com.solrano.message.friend.util.TipToast;
import com.solrano.message.lexunframemessageback.GroupApi;
import com.solrano.message.lexunframemessageback.bean.GroupJsonBean;
import com.solrano.message.media.FileUtils;
import com.solrano.message.navigation.ChatNavigator;

/**
 * 输入群名后建群，成功后进入群聊
 */
class CreateGroupNameCallback implements FileUtils.InputCallback {
	final CreateGroupChatAct activity;

	CreateGroupNameCallback(CreateGroupChatAct activity) {
		this.activity = activity;
	}

	@Override
	public void onInput(String text) {
		String name = text == null ? "" : text.trim();
		if (name.length() == 0) {
			// Blank or null input uses getDefaultGroupName, which needs selectedFriends to have
			// been collected already.
			name = activity.getDefaultGroupName(10);
		}
		new CreateTask(activity, name).execute();
	}

	static class CreateTask extends AsyncTask<Void, Void, GroupJsonBean> {
		final CreateGroupChatAct activity;
		final String name;

		CreateTask(CreateGroupChatAct activity, String name) {
			this.activity = activity;
			this.name = name;
		}

		@Override
		protected void onPreExecute() {
			// Both outcomes dismiss the progress in onPostExecute.
			FileUtils.showProgress(activity.context, R.string.message_send_request, true);
		}

		@Override
		protected GroupJsonBean doInBackground(Void... params) {
			// Runs on a background thread and reads the member ids from the activity's
			// selectedFriends.
			return GroupApi.createGroup(name, activity.selectedIds(), activity.context);
		}

		@Override
		protected void onPostExecute(GroupJsonBean result) {
			FileUtils.dismissProgress();
			// Success needs result 1 and a non-null group. Anything else, including a null result,
			// counts as a failure.
			if (result != null && result.result == 1 && result.group != null) {
				ChatNavigator.openConversation(activity.context, result.group.groupid, result.group.groupname, result.group.groupface, 1);
				activity.finish();
			} else {
				// The server message is preferred when it is non-empty.
				String msg = result != null && !TextUtils.isEmpty(result.msg) ? result.msg
						: activity.getString(R.string.groups_create_failure);
				TipToast.show(activity.context, 0.7f, 2000, R.drawable.messager_ico120_sad, msg);
			}
		}
	}
}
