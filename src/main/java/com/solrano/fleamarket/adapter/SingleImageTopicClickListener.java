/*
 * Launches the detail screen for a tapped topic row, passing its topicid and from set to 1.
 */
package com.solrano.fleamarket.adapter;

import android.content.Intent;
import android.view.View;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.TradeDetailAct;
import com.solrano.sjgslib.bean.TopicBean;

class SingleImageTopicClickListener implements View.OnClickListener{
	final SingleImageTopicAdapter adapter;
	private final TopicBean topic;	
	SingleImageTopicClickListener(SingleImageTopicAdapter adapter,TopicBean topic){
		this.adapter = adapter;
		this.topic = topic;		
	}
	@Override
	public void onClick(View v) {
		int topicId=topic.topicid;		
		Intent intent = new Intent(adapter.context,TradeDetailAct.class);
		intent.putExtra("topicid", topicId);
		intent.putExtra("from", 1);
		adapter.context.startActivity(intent);
		// Called right after startActivity so the slide animation applies to that launch instead
		// of the default transition.
		adapter.activity.overridePendingTransition(R.anim.slide_in_right, android.R.anim.slide_out_right);
	}
}
