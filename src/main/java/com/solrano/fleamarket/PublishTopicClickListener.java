/*
 * Opens PublishAct from TopicsListAct to post a new topic. It passes typeid 1, the current forum
 * id from ForumConfig, and default category 21 together with its display name.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

import com.solrano.fleamarket.util.ForumConfig;

class PublishTopicClickListener implements View.OnClickListener {
	final TopicsListAct activity;
	PublishTopicClickListener(TopicsListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context,
				PublishAct.class);
		intent.putExtra("typeid", 1);
		intent.putExtra("forumid", ForumConfig.getForumId(activity));
		intent.putExtra("defaultcid", 21); // 21：话题
		intent.putExtra("cidname", "话题");
		activity.startActivity(intent);
	}

}
