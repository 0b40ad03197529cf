/*
 * Passes true to the WeChat sharer's share, where the friend button passes false, then sends stat
 * id 3; a throw skips the stat and prints its trace.
 */
package com.solrano.share;

import android.view.View;

class WeixinCircleClickListener implements View.OnClickListener {
	final ShareActivity activity;

	WeixinCircleClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			// 分享
			activity.weixinShare.share(activity.shareInfo, true);

			// 发送统计
			activity.sendShareStat(3);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
