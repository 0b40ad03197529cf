/*
 * Lists the push topics stored for the current user. onCreate sets the layout and then runs the
 * base hooks in order: initHeaderViews finds the list, bindHeaderBack attaches click and
 * long-click listeners, and onBaseInit sets the adapter and loads data. The order matters, because
 * the listeners and adapter need listView to be found first.
 */
package com.solrano.message.message;

import android.os.Bundle;
import android.widget.ListView;

import com.solrano.common.user.UserIdProvider;
import com.solrano.message.adapter.PushTopicAdapter;
import com.solrano.message.lexunframemessageback.bean.TopicPushBean;
import com.solrano.message.lexunframemessageback.dao.TopicDao;
import com.solrano.common.resource.IdRes;
import com.solrano.common.resource.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class PushtopicListAct extends MessageBaseActivity {

	private ListView listView;//列表
	PushTopicAdapter adapter = null;//适配器
	private int pageSize = 20;
	/**
	 * The same list instance is handed to the adapter, so appending here and notifying the adapter
	 * updates the screen.
	 */
	List<TopicPushBean> topics = new ArrayList<TopicPushBean>();
	
	private void loadTopics(){
		TopicDao dao = new TopicDao(this.context);
		// The user id string is parsed as an int, and a non-numeric id throws
		// NumberFormatException here.
		List<TopicPushBean> tempTopics = dao.getTopics(Integer.parseInt(UserIdProvider.getUserId()));
		if(tempTopics != null){
			// Appends to whatever the list already holds, so loading twice would show each topic
			// twice.
			topics.addAll(tempTopics);
			adapter.notifyDataSetChanged();
		}
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.solrano_pmsg_message_push_topic_main);
		this.initHeaderViews();
		this.bindHeaderBack();
		this.onBaseInit();
	}

	@Override
	protected void initHeaderViews(){
		super.initHeaderViews();
		listView = (ListView)findViewById(IdRes.push_list);
	}
	
	@Override
	protected void bindHeaderBack(){
		super.bindHeaderBack();
		listView.setOnItemClickListener(new PushItemClickListener(this));
		listView.setOnItemLongClickListener(new PushItemLongClickListener(this));
	}
	
	@Override
	protected void onBaseInit(){
		super.onBaseInit();
		adapter = new PushTopicAdapter(this.context, topics);
		listView.setAdapter(adapter);
		loadTopics();
	}
}
