/*
 * Starts SendingActivity from SubjectActivity on click, using a plain intent that carries no
 * extras, the same as SendingClickListener.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

/**
 * 打开发件箱
 * 
 */
class OpenSendingClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Intent sendingIntent = new Intent(activity.context, SendingActivity.class);
		activity.startActivity(sendingIntent);
	}

	OpenSendingClickListener(SubjectActivity activity) {
		this.activity = activity;
	}

	final SubjectActivity activity;
}
