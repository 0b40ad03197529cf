package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

/**
 * Opens SendingActivity. No extras are passed.
 */
class SendingClickListener2 implements View.OnClickListener {
	final TopicsListAct activity;
	SendingClickListener2(TopicsListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, SendingActivity.class);
		activity.startActivity(intent);
	}

}
