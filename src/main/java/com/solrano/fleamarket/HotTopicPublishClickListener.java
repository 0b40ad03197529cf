/*
 * Opens PublishAct for the current forum with typeid 1 and default category 21 named 话题, so a new
 * post starts in the topic category.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

import com.solrano.fleamarket.util.ForumConfig;

class HotTopicPublishClickListener implements android.view.View.OnClickListener
{
	final HotTopicAct activity;

	HotTopicPublishClickListener(HotTopicAct act)
	{
		super();
		activity = act;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(activity.context,
				com.solrano.fleamarket.PublishAct.class);
		intent.putExtra("typeid", 1);
		// forumid comes from ForumConfig for this activity rather than being fixed.
		intent.putExtra("forumid", ForumConfig.getForumId(activity));
		intent.putExtra("defaultcid", 21);
		intent.putExtra("cidname", "话题");
		activity.startActivity(intent);
	}
}
