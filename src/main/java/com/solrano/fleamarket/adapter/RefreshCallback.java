/*
 * Completion hook for the pull-to-refresh RefreshTask: when the task finishes, the owning loader
 * is reset and reloads page one silently, which creates a new adapter.
 */
package com.solrano.fleamarket.adapter;

import com.solrano.lexunlottery.task.TaskCallback2;

class RefreshCallback implements TaskCallback2 {
	final TopicRefreshListener owner;

	RefreshCallback(TopicRefreshListener topicRefreshListener) {
		this.owner = topicRefreshListener;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {
		this.owner.owner.reset();
		this.owner.owner.loadTopics(true);
	}
}
