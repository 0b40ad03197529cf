/*
 * Close button handler for the about screen; any click simply finishes that activity.
 */
package com.solrano.message.message;

import android.view.View;

class MessageAboutCloseClickListener implements android.view.View.OnClickListener {
	final MessageAboutAct activity;

	MessageAboutCloseClickListener(final MessageAboutAct activity) {
		super();
		this.activity = activity;
	}

	public void onClick(final View v) {
		activity.finish();
	}
}
