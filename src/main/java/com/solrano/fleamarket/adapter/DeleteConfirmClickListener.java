/*
 * Click handler for a row's delete action; it hands the bound topic and the row position captured
 * at bind time to the adapter's confirmDelete, which builds the confirmation dialog.
 */
package com.solrano.fleamarket.adapter;

import android.view.View;

import com.solrano.sjgslib.bean.TopicBean;

class DeleteConfirmClickListener implements View.OnClickListener {
	final MyTopicAdapter adapter;
	private final TopicBean topic;
	private final int position;

	DeleteConfirmClickListener(MyTopicAdapter myTopicAdapter,
			TopicBean topicBean,int position) {
		this.adapter = myTopicAdapter;
		this.topic = topicBean;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.adapter.confirmDelete(this.topic,this.position);
	}
}
