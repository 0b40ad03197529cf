/*
 * Opens the trade list for the forum fixed at construction, passing its id under the forumid key.
 * One listener is built per forum, so each clickable view carries its own forum.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

import com.solrano.sjgslib.bean.ForumBean;

/**
 * 板块
 */
class ForumClickListener implements View.OnClickListener {

	final TradeDetailAct activity;
	
	private final ForumBean forum;

	ForumClickListener(TradeDetailAct activity, ForumBean forum) {
		this.activity = activity;
		this.forum = forum;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.setClass(activity.context, TradelistAct.class);
		intent.putExtra("forumid", forum.forumid);
		activity.startActivity(intent);
	}
}
