/*
 * Opens EditPostAct for the bound topic, passing its id, title and category id as extras. It
 * starts the screen for a result from the Activity held by the adapter's weak reference.
 */
package com.solrano.fleamarket.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solrano.fleamarket.EditPostAct;
import com.solrano.sjgslib.bean.TopicBean;

class EditClickListener implements View.OnClickListener {
	private final TopicBean topic;
	final MyTopicAdapter adapter;

	EditClickListener(MyTopicAdapter myTopicAdapter, TopicBean topicBean) {
		this.adapter = myTopicAdapter;
		this.topic = topicBean;
	}

	@Override
	public void onClick(View v) {
		Activity activity = this.adapter.activityRef.get();
		Intent intent = new Intent(this.adapter.context,
		EditPostAct.class);
		if(topic!=null) {
			intent.putExtra("topicid", topic.topicid);
			intent.putExtra("title", topic.title);
			intent.putExtra("cid", topic.cid);
		}
		// Request code 100 is returned to the launching activity's onActivityResult for this edit.
		activity.startActivityForResult(intent, 100);
	}
}
