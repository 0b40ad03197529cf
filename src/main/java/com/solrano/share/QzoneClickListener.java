/*
 * Handles the Qzone button. When the activity's Qzone sharer exists, it shares the activity's info
 * and then sends stat id 5; a throw skips the stat and is logged.
 */
package com.solrano.share;

import android.util.Log;
import android.view.View;

class QzoneClickListener implements View.OnClickListener {
	final ShareActivity activity;

	QzoneClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.qzoneShare != null) {
			try {
				// 分享
				activity.qzoneShare.share(activity.shareInfo);

				// 发送统计
				activity.sendShareStat(5);
			} catch (Exception e) {
				Log.e("QzoneClickListener", "share failed", e);
			}
		}
	}
}
