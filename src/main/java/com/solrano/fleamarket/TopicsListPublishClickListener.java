/*
 * Opens PublishAct for a new post with typeid 1 and from 1. It passes no forum id or default
 * category, unlike the other publish buttons.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

class TopicsListPublishClickListener implements View.OnClickListener {
	final TopicsListAct activity;

	TopicsListPublishClickListener(TopicsListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, PublishAct.class);
		intent.putExtra("typeid", 1); // 发帖
		intent.putExtra("from", 1);
		activity.startActivity(intent);
	}

}
