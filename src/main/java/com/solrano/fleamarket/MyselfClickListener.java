/*
 * Opens MyselfAct from the topic list, carrying the list's location extras plus a fromtrade flag
 * of 1.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

/**
 * 打开个人页面
 * 
 */
class MyselfClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, MyselfAct.class);
		activity.putLocationExtras(intent);
		intent.putExtra("fromtrade", 1);
		activity.startActivity(intent);
	}

	MyselfClickListener(TopicListActivtiy activtiy) {
		this.activity = activtiy;
	}

	final TopicListActivtiy activity;

}
