/*
 * Shows a relation suggestion's text as a three-second toast on the UI thread, and skips it if the
 * activity is finishing. It holds the parsed bean and the callback that leads to the activity.
 */
package com.solrano.message.message;

import com.solrano.message.frame.service.bean.MessageRelate;
import com.solrano.message.view.MessageToast;
import com.solrano.common.resource.DrawableRes;

class RelateMessageRunnable implements Runnable {
	final MessageCallback callback;
	private final MessageRelate relate;

	RelateMessageRunnable(final MessageCallback callback,
			final MessageRelate relate) {
		this.callback = callback;
		this.relate = relate;
	}

	public void run() {
		final MessageToast toast = new MessageToast(callback.activity.context, 0.5f,
				0.6f, DrawableRes.messager_ico120_tip,
				relate.msg);
		toast.setDuration(3000L);
		if (!callback.activity.isFinishing()) {
			toast.show();
		}
	}
}
