/*
 * Click handler that opens PublishAct with typeid 1 and the app-wide
 * BaseApplication.currentForumId instead of the list's own forumId, and it adds no from extra.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 二手货/发帖主页/发帖按钮
 * 
 */
class TradelistQuickPublishListener implements OnClickListener {

	final TradelistAct activity;

	TradelistQuickPublishListener(TradelistAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 跳转到发帖界面
		Intent intent = new Intent(activity.context,
				PublishAct.class);
		intent.putExtra("typeid", 1);
		intent.putExtra("forumid", BaseApplication.currentForumId);
		activity.startActivity(intent);
	}

}
