/*
 * Opens MyselfAct from the topic list, copying the activity's location extras before adding
 * fromtrade=1.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

/**
 * Opens MyselfAct with the current location extras plus fromtrade=1.
 */
class TopicsListMyselfClickListener implements View.OnClickListener {
	final TopicsListAct activity;

	TopicsListMyselfClickListener(TopicsListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 跳转到我的界面
		Intent intent = new Intent(activity.context, MyselfAct.class);
		// putLocationExtras runs first, so fromtrade=1 written afterward wins if that call also
		// sets the key.
		activity.putLocationExtras(intent);
		intent.putExtra("fromtrade", 1);
		activity.startActivity(intent);
	}

}
