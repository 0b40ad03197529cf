/*
 * When done, it only queries NetworkUtil.isNetworkAvailable for the TopicsListAct context and
 * discards the answer.
 */
package com.solrano.fleamarket;

import com.solrano.common.util.NetworkUtil;

class TopicsListDismissCallback implements DoneCallback {
	final TopicsListAct activity;
	TopicsListDismissCallback(TopicsListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		NetworkUtil.isNetworkAvailable(activity.context);
	}

}
