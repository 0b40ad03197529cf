/*
 * Starts SendingActivity from SubjectActivity on click; the intent carries no extras, so
 * SendingActivity gets nothing about its caller.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

/**
 * 打开发件箱
 * 
 */
class SendingClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Intent sendingIntent = new Intent(activity.context, SendingActivity.class);
		activity.startActivity(sendingIntent);
	}

	SendingClickListener(SubjectActivity activity) {
		this.activity = activity;
	}

	final SubjectActivity activity;
}
