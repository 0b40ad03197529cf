/*
 * Backs a list view with pushed topics, showing each topic's title and its add time formatted as
 * year-month-day hour:minute. The list is held by reference, not copied, so the owner edits it and
 * then calls notifyDataSetChanged; a null list shows as empty.
 */
package com.solrano.message.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.message.lexunframemessageback.bean.TopicPushBean;

import java.util.List;

/**
 * 精彩推送的帖子列表
 */
public class PushTopicAdapter extends BaseAdapter {
	private final Context context;
	private final List<TopicPushBean> topics;

	public PushTopicAdapter(Context context, List<TopicPushBean> topics) {
		this.context = context;
		this.topics = topics;
	}

	@Override
	public int getCount() {
		return topics == null ? 0 : topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the row index, so it does not follow a topic when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; both texts are overwritten on every call, so no
		// stale text stays.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.solrano_pmsg_notify_item, parent, false);
		}
		TopicPushBean topic = topics.get(position);
		((TextView) convertView.findViewById(R.id.push_item_title)).setText(topic.topictitle);
		((TextView) convertView.findViewById(R.id.push_item_time)).setText(DateFormat.format("yyyy-MM-dd kk:mm", topic.addtime));
		return convertView;
	}
}
