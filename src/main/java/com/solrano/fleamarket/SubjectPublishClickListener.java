/*
 * Opens PublishAct for a new post in the current subject. It passes the forum id from ForumConfig,
 * the activity's topicId as ztid, and preset category 21 named 话题.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

import com.solrano.fleamarket.util.ForumConfig;

class SubjectPublishClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity.context, PublishAct.class);
		i.putExtra("typeid", 1);// 发帖
		i.putExtra("forumid", ForumConfig.getForumId(activity));// 论坛ID
		i.putExtra("ztid", activity.topicId); // 专题id
		i.putExtra("defaultcid", 21);
		i.putExtra("cidname", "话题");
		activity.startActivity(i);
	}

	SubjectPublishClickListener(SubjectActivity activity) {
		this.activity = activity;
	}

	final SubjectActivity activity;
}
