/*
 * Starts SendingActivity from TopicListActivtiy on click, using an intent with no extras, the same
 * way the subject screen's listeners do.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

/**
 * 打开发件箱
 * 
 */
class TopicSendingClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Intent sendingIntent = new Intent(activity.context, SendingActivity.class);
		activity.startActivity(sendingIntent);
	}

	TopicSendingClickListener(TopicListActivtiy activtiy) {
		this.activity = activtiy;
	}

	final TopicListActivtiy activity;
}
