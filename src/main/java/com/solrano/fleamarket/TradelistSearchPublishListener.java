/*
 * Click handler that opens PublishAct with typeid 1 and from 1. Unlike the trade list's publish
 * button, it sends no forumid extra.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 二手货发布的监听器
 * 
 */
class TradelistSearchPublishListener implements OnClickListener {

	final TradelistSearchAct activity;

	TradelistSearchPublishListener(TradelistSearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 跳转到发帖界面
		Intent intent = new Intent(activity.context,
				PublishAct.class);
		intent.putExtra("typeid", 1);
		intent.putExtra("from", 1);
		activity.startActivity(intent);
	}

}
