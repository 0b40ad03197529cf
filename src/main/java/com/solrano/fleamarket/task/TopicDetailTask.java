/*
 * Loads one topic's detail by id through TopicApi.fetchTopicDetail and hands the bean to the
 * TopicDetailListener. Set the context and topic id before running; topicId defaults to 0.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseTask;
import com.solrano.sjgslib.api.TopicApi;
import com.solrano.sjgslib.pagebean.TopicDetailPageBean;

/**
 * 读取帖子详情
 */
public class TopicDetailTask extends BaseTask {
	private Context context;
	private int topicId;
	private TopicDetailPageBean result;
	private TopicDetailListener listener;

	public TopicDetailTask(Activity activity) {
		super(activity);
	}

	public TopicDetailTask setContext(Context context) {
		this.context = context;
		return this;
	}

	public TopicDetailTask setTopicId(int topicId) {
		this.topicId = topicId;
		return this;
	}

	public TopicDetailTask setListener(TopicDetailListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected String runTask(String... params) {
		// A new TopicApi is built on every run from the stored context.
		result = new TopicApi(context).fetchTopicDetail(topicId);
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);
		if (listener != null) {
			Log.v("HXYTASK", "onPostExecute" + this.result);
			listener.onTopicDetailResult(this.result);
		}
	}
}
