/*
 * Close button handler for screens built on the base activity. It finishes the activity, and any
 * exception is logged rather than rethrown.
 */
package com.solrano.message.message;

import android.view.View;

import com.solrano.common.util.DebugLog;

class MessageBaseCloseListener implements View.OnClickListener {
	final MessageBaseActivity activity;

	MessageBaseCloseListener(final MessageBaseActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * <pre>
	 * <b>描述：</b>关闭当前页面
	 */
	@Override
	public void onClick(final View v) {
		try {
			activity.finish();
		} catch (Exception e) {
			DebugLog.logError(e);
		}
	}
}
