/*
 * Forwards unread message counts to the personal center fragment, but only while that fragment
 * exists.
 */
package com.solrano.fleamarket;

import com.solrano.message.lexunframeservice.control.MessageCountListener;

class UnreadCountListener implements MessageCountListener {

	final IndexAct activity;

	UnreadCountListener(IndexAct act) {
		super();
		activity = act;
	}

	@Override
	public void onSecondCountChanged(int count) {
		if (activity.personalCenterFragment != null) {
			// Each callback fills one slot of postMsgCount with its count and the other with -100.
			activity.personalCenterFragment.postMsgCount(-100, count);
		}
	}

	@Override
	public void onFirstCountChanged(int count) {
		if (activity.personalCenterFragment != null) {
			activity.personalCenterFragment.postMsgCount(count, -100);
		}
	}
}
