package com.solrano.share;

import android.util.Log;
import android.view.View;

class SinaShareClickListener implements View.OnClickListener {
	final ShareActivity activity;

	SinaShareClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Stat id 1 is sent only if share returns without throwing, and any exception is
		// logged.
		try {
			// 分享
			activity.sinaShare.share(activity.shareInfo);

			// 发送统计
			activity.sendShareStat(1);
		} catch (Exception e) {
			Log.e("SinaShareClickListener", "share failed", e);
		}
	}
}
