/*
 * Opens TradeDetailAct for the bound topic when the row body is tapped, passing its topic id and a
 * from value of 2 as extras and starting it from the adapter's context.
 */
package com.solrano.fleamarket.adapter;

import android.content.Intent;
import android.view.View;

import com.solrano.fleamarket.TradeDetailAct;
import com.solrano.sjgslib.bean.TopicBean;

class TopicDetailClickListener implements View.OnClickListener {
	private final TopicBean topic;
	final MyTopicAdapter adapter;

	TopicDetailClickListener(MyTopicAdapter myTopicAdapter,
			TopicBean topicBean) {
		this.adapter = myTopicAdapter;
		this.topic = topicBean;
	}

	@Override
	public void onClick(View v) {
		int topicId = this.topic.topicid;
		Intent intent = new Intent(this.adapter.context,
				TradeDetailAct.class);
		intent.putExtra("topicid", topicId);
		intent.putExtra("from", 2);
		this.adapter.context.startActivity(intent);
	}
}
