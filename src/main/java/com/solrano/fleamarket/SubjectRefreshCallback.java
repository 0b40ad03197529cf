/*
 * When the pull-to-refresh log task confirms, this resets SubjectActivity's load state and reloads
 * with loadData(true), reaching the activity through its owning listener. Cancel does nothing.
 */
package com.solrano.fleamarket;

import com.solrano.lexunlottery.task.TaskCallback2;

class SubjectRefreshCallback implements
		TaskCallback2 {
	@Override
	public void onConfirm() {
		owner.activity.resetLoadState();
		owner.activity.loadData(true);
	}

	@Override
	public void onCancel() {
	}

	SubjectRefreshCallback(SubjectRefreshListener listener) {
		owner = listener;
	}

	final SubjectRefreshListener owner;

}
