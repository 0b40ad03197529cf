/*
 * Opens a pushed topic from PushtopicListAct. A non-empty topicurl opens in a web page; otherwise
 * it sends an intent whose action is IntentActions.topicDetail plus this app's package name, with
 * the topic id as an extra.
 */
package com.solrano.message.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.solrano.common.util.DebugLog;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.message.lexunframemessageback.bean.TopicPushBean;
import com.solrano.message.lexunframeservice.control.IntentActions;

/**
 * 打开推送的帖子：有链接时在网页中打开，否则交给宿主应用的帖子详情
 */
class PushItemClickListener implements AdapterView.OnItemClickListener {
	final PushtopicListAct activity;

	PushItemClickListener(PushtopicListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TopicPushBean topic = activity.topics.get(position);
		if (!TextUtils.isEmpty(topic.topicurl)) {
			CommonUtils.openWebPage(activity, topic.topicurl);
			return;
		}
		try {
			// Appending the package name aims the action at this app; a failure, such as no
			// activity handling it, is logged instead of propagating.
			Intent intent = new Intent(IntentActions.topicDetail + activity.getPackageName());
			intent.putExtra("topicid", topic.id);
			activity.startActivity(intent);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}
}
