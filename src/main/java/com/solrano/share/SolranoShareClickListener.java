/*
 * Handles the in-app share button by starting an implicit intent whose action ends with this app's
 * package name, carrying the share title, content and url, then sends stat id 6.
 */
package com.solrano.share;

import android.content.Intent;
import android.view.View;

import com.solrano.common.config.AppConfig;
import com.solrano.common.util.DebugLog;

class SolranoShareClickListener implements View.OnClickListener {
	final ShareActivity activity;

	SolranoShareClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent i = new Intent(
					"com.solrano.pmsg.webviewopen."
							+ activity.getApplicationContext().getPackageName());
			i.putExtra("lxt", AppConfig.lxt);
			i.putExtra("title", activity.shareInfo.title);
			i.putExtra("text", activity.shareInfo.content);
			i.putExtra("targetUrl", activity.shareInfo.url);
			i.putExtra("url", activity.shareInfo.url);
			i.putExtra("flag", 1);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// If no activity answers the action, startActivity throws. The catch below logs it,
			// and no stat is sent.
			activity.getApplicationContext().startActivity(i);

			// 发送统计
			activity.sendShareStat(6);
		} catch (Exception ex) {
			DebugLog.log(ex);
		}
	}
}
