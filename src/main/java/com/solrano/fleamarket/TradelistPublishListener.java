/*
 * Click handler that opens PublishAct with typeid 1, from 1 and the trade list's own forumId taken
 * from the activity field.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 二手货发布的监听器
 * 
 */
class TradelistPublishListener implements OnClickListener {
	
	final TradelistAct activity;
	
	TradelistPublishListener(TradelistAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 跳转到发帖界面
		Intent intent = new Intent(activity.context,
				PublishAct.class);
		intent.putExtra("typeid", 1);
		intent.putExtra("from", 1);
		intent.putExtra("forumid", activity.forumId);
		activity.startActivity(intent);
	}

}
