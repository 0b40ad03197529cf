/*
 * On any message, starts IndexAct and finishes the loading activity, whatever the message holds.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.os.Message;

class LodingHandlerCallback implements android.os.Handler.Callback {
	final LodingActivity activity;

	LodingHandlerCallback(LodingActivity lodingActivity) {
		super();
		activity = lodingActivity;
	}

	@Override
	public boolean handleMessage(Message message) {
		Intent intent = new Intent(activity.context, IndexAct.class);
		activity.context.startActivity(intent);
		activity.finishWithResult();
		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}

}
