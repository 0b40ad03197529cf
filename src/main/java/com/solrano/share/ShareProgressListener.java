/*
 * Stat result callback for ShareActivity; onResult discards the message, so a stat result changes
 * nothing on screen.
 */
package com.solrano.share;

import com.solrano.share.stat.ShareStatListener;

class ShareProgressListener implements ShareStatListener {
	final ShareActivity activity;

	ShareProgressListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String msg) {

	}
}
