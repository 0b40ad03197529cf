/*
 * Shows the text from an unread-count change as a three-second tip toast. The toast is built every
 * time but shown only while the owning activity is not finishing.
 */
package com.solrano.message.message;

import com.solrano.message.view.MessageToast;
import com.solrano.common.resource.DrawableRes;

class StringMessageRunnable implements Runnable {
	final MessageCallback callback;
	private final String text;

	StringMessageRunnable(final MessageCallback callback, final String text) {
		this.callback = callback;
		this.text = text;
	}

	public void run() {
		final MessageToast toast = new MessageToast(callback.activity.context, 0.5f,
				0.6f, DrawableRes.messager_ico120_tip,
				this.text);
		toast.setDuration(3000L);
		if (!callback.activity.isFinishing()) {
			toast.show();
		}
	}
}
