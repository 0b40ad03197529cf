/*
 * Sends an invitation for a row's user when that row's control is clicked. The listener reads the
 * activity and user id from its InviteGroupViewHolder at click time. InviteTask calls
 * GroupApi.inviteMembers in the background and reports the outcome with a toast.
 */
package com.solrano.message.group;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.solrano.fleamarket.R;
import com.solrano.message.friend.util.TipToast;
import com.solrano.message.lexunframemessageback.GroupApi;
import com.solrano.message.lexunframemessageback.bean.BaseJsonBean;

/**
 * 邀请这一行的用户入群
 */
class InviteGroupItemClickListener implements View.OnClickListener {
	final InviteGroupViewHolder holder;

	InviteGroupItemClickListener(InviteGroupViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// holder.userId is read at click time, so a recycled holder invites whichever user it
		// shows at that moment.
		new InviteTask(holder.adapter.activity, holder.userId).execute();
	}

	static class InviteTask extends AsyncTask<Void, Void, BaseJsonBean> {
		final InviteGroupAct activity;
		final int userId;

		InviteTask(InviteGroupAct activity, int userId) {
			this.activity = activity;
			this.userId = userId;
		}

		@Override
		protected BaseJsonBean doInBackground(Void... params) {
			// A single id is sent as the userids parameter, so no comma separator is needed.
			return GroupApi.inviteMembers(activity.groupId, String.valueOf(userId));
		}

		@Override
		protected void onPostExecute(BaseJsonBean result) {
			boolean ok = result != null && result.result == 1;
			// The server's msg is preferred; the local success or failure text appears only when
			// msg is empty or there is no response.
			String msg = result != null && !TextUtils.isEmpty(result.msg) ? result.msg
					: activity.getString(ok ? R.string.groups_invite_success : R.string.groups_invite_failure);
			TipToast.show(activity, 0.7f, 2000, ok ? R.drawable.messager_ico120_happy : R.drawable.messager_ico120_sad, msg);
		}
	}
}
