/*
 * Filter-screen click handler that records stats event 21. It then opens a web forum list page
 * whose forumid parameter comes from ForumConfig.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.fleamarket.util.ForumConfig;
import com.solrano.lexunlottery.util.CommonUtils;

class ForumWebClickListener implements View.OnClickListener {

	final TradeFilterAct activity;

	ForumWebClickListener(TradeFilterAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.statsClient.updateFromConfig(21);

		String weburl = "http://sclub-com.example/bbs_listbymodel.aspx?forumid="
				+ ForumConfig.getForumId(activity.activity);
		CommonUtils.openWebPage(activity.context, weburl);
	}
}
