/*
 * Sets the keyboard from the activity's last keyword. A non-empty keyword hides the keyboard; a
 * null or empty one shows it on the search box, despite the class name.
 */
package com.solrano.message.group;

import android.text.TextUtils;

import com.solrano.message.friend.util.TipToast;

class InviteGroupHideKeyboardRunnable implements Runnable {

	final InviteGroupAct activity;

	InviteGroupHideKeyboardRunnable(InviteGroupAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.keyword != null && !TextUtils.isEmpty(activity.keyword)) {
			TipToast.hideKeyboard(activity, activity.searchEdit);
		} else {
			TipToast.showKeyboard(activity, activity.searchEdit);
		}
	}
}
