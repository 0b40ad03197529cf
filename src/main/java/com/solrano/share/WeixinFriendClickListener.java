/*
 * Passes false to the WeChat sharer's share, where the circle button passes true, then sends stat
 * id 2; a throw skips the stat and is logged.
 */
package com.solrano.share;

import android.util.Log;
import android.view.View;

class WeixinFriendClickListener implements View.OnClickListener {
	final ShareActivity activity;

	WeixinFriendClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			// 分享
			activity.weixinShare.share(activity.shareInfo, false);

			// 发送统计
			activity.sendShareStat(2);
			} catch (Exception ex) {
			Log.e("WeixinFriendClickListener", "share failed", ex);
		}
	}
}
