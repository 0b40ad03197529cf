/*
 * Click handler on the trade list that opens TradeFilterAct. It passes the list's current filter
 * extras from putFilterExtras plus its forumId, so the filter screen starts from the active state.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 二手货/发帖主页/精确按钮的响应方法
 * 
 */
class TradelistFilterListener implements OnClickListener {

	final TradelistAct activity;
	
	TradelistFilterListener(TradelistAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context,
				TradeFilterAct.class);
		activity.putFilterExtras(intent);
		
		// 传送当前的请求id
		intent.putExtra("forumid", activity.forumId);
		
		activity.startActivity(intent);
	}

}
