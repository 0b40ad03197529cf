/*
 * When the done callback fires, passes the topic list activity's context to NetworkUtil.setNetwork
 * and does nothing else.
 */
package com.solrano.fleamarket;

import com.solrano.common.net.NetworkUtil;

class NetworkCallback implements DoneCallback {
	@Override
	public void onDone() {
		NetworkUtil.setNetwork(activity.context);
	}

	NetworkCallback(TopicListActivtiy activtiy) {
		this.activity = activtiy;
	}

	private final TopicListActivtiy activity;

}
