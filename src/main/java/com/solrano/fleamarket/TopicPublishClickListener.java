/*
 * Opens PublishAct for a new post in the forum chosen by ForumConfig, preset to category 21 named
 * 话题. Unlike the subject version, it sends no ztid.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

import com.solrano.fleamarket.util.ForumConfig;

class TopicPublishClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity.context, PublishAct.class);
		i.putExtra("typeid", 1);// 发帖
		i.putExtra("forumid", ForumConfig.getForumId(activity));// 论坛ID
		i.putExtra("defaultcid", 21);
		i.putExtra("cidname", "话题");
		activity.startActivity(i);
	}

	TopicPublishClickListener(TopicListActivtiy activtiy) {
		this.activity = activtiy;
	}

	final TopicListActivtiy activity;
}
