/*
 * Opens PublishAct with only typeid 1 and from 1, passing no forum id or category extras, unlike
 * TopicPublishClickListener.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

class TopicPublishFromClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity.context, PublishAct.class);
		i.putExtra("typeid", 1);// 发帖
		i.putExtra("from", 1);
		activity.startActivity(i);
	}

	TopicPublishFromClickListener(TopicListActivtiy activtiy) {
		this.activity = activtiy;
	}

	final TopicListActivtiy activity;
}
