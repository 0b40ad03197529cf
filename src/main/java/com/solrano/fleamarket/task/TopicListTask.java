/*
 * Loads one page of topics under a topic id through TopicListApi.getZoneTopics and passes the page
 * bean to the TopicListListener. Paging starts at page 1 with 10 items, and pageStart defaults to
 * 0.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseTask;
import com.solrano.sjgslib.api.TopicListApi;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

/**
 * 读取专题下的帖子
 */
public class TopicListTask extends BaseTask {
	private Context context;
	private int pageIndex = 1;
	private int pageSize = 10;
	private int pageStart;
	/** 专题id */
	private int topicId;
	private TopicListPageBean result;
	private TopicListListener listener;

	public TopicListTask(Activity activity) {
		super(activity);
	}

	public TopicListTask setContext(Context context) {
		this.context = context;
		return this;
	}

	public TopicListTask setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
		return this;
	}

	public TopicListTask setPageSize(int pageSize) {
		this.pageSize = pageSize;
		return this;
	}

	/** 作为 total 发给服务器 */
	public TopicListTask setPageStart(int pageStart) {
		this.pageStart = pageStart;
		return this;
	}

	public TopicListTask setTopicId(int topicId) {
		this.topicId = topicId;
		return this;
	}

	public TopicListTask setListener(TopicListListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected String runTask(String... params) {
		// Argument order is topicId, pageIndex, pageSize, pageStart, so the second page of 10
		// under id 12 is getZoneTopics(12, 2, 10, pageStart).
		result = new TopicListApi(context).getZoneTopics(topicId, pageIndex, pageSize, pageStart);
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);
		if (listener != null) {
			Log.v("HXYTASK", "onPostExecute" + this.result);
			listener.onTopicListResult(this.result);
		}
	}
}
