/*
 * Shows a session tip as a two-second toast on the UI thread. The toast is always built, but it is
 * shown only while the owning activity is not finishing.
 */
package com.solrano.message.message;

import com.solrano.message.frame.service.bean.MessageTips;
import com.solrano.message.view.MessageToast;
import com.solrano.common.resource.DrawableRes;

class MessageTipRunnable implements Runnable {
	final MessageCallback callback;
	private final MessageTips tips;

	MessageTipRunnable(final MessageCallback callback, final MessageTips tips) {
		this.callback = callback;
		this.tips = tips;
	}

	public void run() {
		final MessageToast toast = new MessageToast(callback.activity.context, 0.5f,
				0.6f, DrawableRes.messager_ico120_tip,
				tips.tips);
		toast.setDuration(2000L);
		if (!callback.activity.isFinishing()) {
			toast.show();
		}
	}
}
