/*
 * Click handler owned by a TopicsListAct; each click starts SendingActivity from the activity's
 * context.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

/**
 * Opens SendingActivity. No extras are passed.
 */
class TopicsListSendingClickListener implements View.OnClickListener {
	final TopicsListAct activity;
	TopicsListSendingClickListener(TopicsListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, SendingActivity.class);
		activity.startActivity(intent);
	}

}
