/*
 * Starts a friend search from the search button, but only while searchEnabled is set.
 */
package com.solrano.message.group;

import android.view.View;

import com.solrano.message.friend.util.TipToast;
import com.solrano.message.media.FileUtils;
import com.solrano.common.resource.StringIds;

class InviteGroupSearchClickListener implements View.OnClickListener {

	final InviteGroupAct activity;

	InviteGroupSearchClickListener(InviteGroupAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// The first-row tip is turned off on every tap, even when no search starts.
		activity.showFriendTips = false;
		if (activity.searchEnabled) {
			activity.keyword = activity.searchEdit.getText().toString();
			// A blank or whitespace-only keyword starts nothing, though the keyword is stored
			// untrimmed. The list is reset before the search thread starts, and the progress text
			// is shown right after starting it. Results come back through the handler as message
			// 13.
			if (!"".equals(activity.keyword.trim()) && activity.searchHelper != null && activity.handler != null && activity.friendList != null) {
				TipToast.hideKeyboard(activity, activity.searchEdit);
				activity.resetList();
				new Thread(new InviteGroupSearchThreadRunnable(this)).start();
				FileUtils.showProgressText(activity.activityContext, activity.getString(StringIds.friend_searching_data));
			}
		}
	}
}
