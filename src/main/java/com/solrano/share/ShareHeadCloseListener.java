/*
 * Closes the share screen when its head view is tapped, by finishing the ShareActivity it was
 * given.
 */
package com.solrano.share;

import android.view.View;

/**
 * 关闭对话框
 */
class ShareHeadCloseListener implements View.OnClickListener {
	final ShareActivity activity;

	ShareHeadCloseListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
