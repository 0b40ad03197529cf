/*
 * Click handler for a row's close-topic action: it keeps the topic it was bound with and hands it
 * to the adapter's confirmClose dialog builder.
 */
package com.solrano.fleamarket.adapter;

import android.view.View;

import com.solrano.sjgslib.bean.TopicBean;

class DeleteClickListener implements View.OnClickListener {
	private final TopicBean topic;
	final MyTopicAdapter adapter;

	DeleteClickListener(MyTopicAdapter myTopicAdapter,
			TopicBean topicBean) {
		this.adapter = myTopicAdapter;
		this.topic = topicBean;
	}

	@Override
	public void onClick(View v) {
		this.adapter.confirmClose(this.topic);
	}
}
