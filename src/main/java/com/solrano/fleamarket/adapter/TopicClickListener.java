/*
 * Opens TradeDetailAct for one topic, sending its topicid and "from" set to 1.
 */
package com.solrano.fleamarket.adapter;

import android.content.Intent;
import android.view.View;

import com.solrano.fleamarket.TradeDetailAct;
import com.solrano.sjgslib.bean.TopicBean;

class TopicClickListener implements View.OnClickListener {

	final TopicListAdapter adapter;
	private final TopicBean topic;

	TopicClickListener(TopicListAdapter adapter, TopicBean topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	@Override
	public void onClick(View view) {
		// The topic is fixed at bind time; getView installs a new listener whenever a row is
		// reused, which keeps it in step with the row.
		int topicid = this.topic.topicid;
		Intent intent = new Intent(adapter.context, TradeDetailAct.class);
		intent.putExtra("topicid", topicid);
		intent.putExtra("from", 1);
		adapter.context.startActivity(intent);
	}
}
