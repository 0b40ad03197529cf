/*
 * Handles the QQ friend button. When the activity's QQ sharer exists, it shares the activity's
 * info and then sends stat id 4; a failure is only logged.
 */
package com.solrano.share;

import android.util.Log;
import android.view.View;

class QqFriendClickListener implements View.OnClickListener {
	final ShareActivity activity;

	QqFriendClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.qqShare != null) {
			try {
				// 分享
				activity.qqShare.share(activity.shareInfo);

				// 发送统计
				activity.sendShareStat(4);
			} catch (Exception e) {
				Log.e("QqFriendClickListener", "share failed", e);
			}
		}
	}
}
