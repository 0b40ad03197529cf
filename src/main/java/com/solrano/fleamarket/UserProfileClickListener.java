/*
 * Opens MyselfOtherAct for the topic author, passing the author's id, nick and avatar with
 * ismyself false. Clicks on the current user's own topic do nothing.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

import com.solrano.common.config.AppConfig;

/**
 * 用户信息
 */
class UserProfileClickListener implements View.OnClickListener {

	final TradeDetailAct activity;

	UserProfileClickListener(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// activity.topic is read with no null check, so it must be loaded before this view can be
		// clicked.
		if (activity.topic.userid != AppConfig.userId) {
			// 其他人的资料页面
			Intent intent = new Intent(activity.context, MyselfOtherAct.class);
			intent.putExtra("userid", activity.topic.userid);
			intent.putExtra("nick", activity.topic.nick);
			intent.putExtra("avatar", activity.topic.headimg);
			intent.putExtra("ismyself", false);
			activity.startActivity(intent);
		}
	}
}
