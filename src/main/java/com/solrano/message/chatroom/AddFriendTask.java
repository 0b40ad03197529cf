/*
 * Sends a friend request off the UI thread for the member shown on a chat room card, into friend
 * group typeId, then reports the outcome with a tip toast.
 */
package com.solrano.message.chatroom;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.R;
import com.solrano.message.friend.util.TipToast;
import com.solrano.message.friendlib.pagebean.AddFriendPageBean;
import com.solrano.message.friendlib.request.FriendApi;

/**
 * 把聊天室成员加为好友，typeId为好友分组
 */
class AddFriendTask extends AsyncTask<Integer, Void, AddFriendPageBean> {
	final ChatRoomCardAct activity;
	private final int typeId;

	AddFriendTask(ChatRoomCardAct activity, int typeId) {
		this.activity = activity;
		this.typeId = typeId;
	}

	@Override
	protected AddFriendPageBean doInBackground(Integer... params) {
		return new FriendApi(activity.context).addFriend(typeId, AppConfig.userId, activity.roomUserId);
	}

	@Override
	protected void onPostExecute(AddFriendPageBean result) {
		// Success means a non-null reply with errortype 0; a null reply counts as failure.
		boolean ok = result != null && result.errortype == 0;
		// A non-empty server message wins; otherwise a local success or failure string is chosen.
		String msg = result != null && !TextUtils.isEmpty(result.msg) ? result.msg
				: activity.getString(ok ? R.string.friend_add_success : R.string.friend_add_failure);
		TipToast.show(activity.context, 0.7f, 2000, ok ? R.drawable.messager_ico120_happy : R.drawable.messager_ico120_sad, msg);
		// The add button is hidden only after success, so a failed request can be retried.
		if (ok) {
			activity.addFriendButton.setVisibility(View.GONE);
		}
	}
}
