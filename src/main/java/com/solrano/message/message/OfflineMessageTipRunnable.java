/*
 * Shows an offline notice as a two-second toast and attaches a finish listener that logs the user
 * out. The toast is shown only while the activity is not finishing, and any error during this is
 * logged.
 */
package com.solrano.message.message;

import com.solrano.common.util.DebugLog;
import com.solrano.message.frame.service.bean.MessageOffline;
import com.solrano.message.view.MessageToast;
import com.solrano.common.resource.DrawableRes;

class OfflineMessageTipRunnable implements Runnable {
	/**
	 * LogoutCallback reads this field to reach the activity it closes.
	 */
	final MessageCallback callback;
	private final MessageOffline offline;

	OfflineMessageTipRunnable(final MessageCallback callback,
			final MessageOffline offline) {
		this.callback = callback;
		this.offline = offline;
	}

	public void run() {
		try {
			final MessageToast toast = new MessageToast(callback.activity.context,
					0.5f, 0.6f,
					DrawableRes.messager_ico120_tip,
					offline.message);
			toast.setDuration(2000L);
			//设置回调，清空用户数据
			toast.setOnFinishListener(new LogoutCallback(this));
			if (!callback.activity.isFinishing()) {
				toast.show();
			}
		} catch (Exception e) {
			DebugLog.logError(e);
		}
	}
}
