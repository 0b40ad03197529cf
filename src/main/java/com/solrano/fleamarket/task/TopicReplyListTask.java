/*
 * Loads a page of reply floors for a topic by building the query by hand and sending it through
 * JsonRequest.getPage, then passes the bean to the TopicReplyListListener. Because getPage fills
 * an error bean instead of returning null, the listener can read errortype and msg for failures.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseTask;
import com.solrano.sjgslib.pagebean.PageUrl;
import com.solrano.sjgslib.pagebean.TopicRlyListPageBean;

/**
 * 读取话题的回复楼层列表
 */
public class TopicReplyListTask extends BaseTask {
	private Context context;
	private int topicId;
	private int floorStart = 1;
	private int pageIndex = 1;
	private int pageSize = 10;
	private int sortOrder;
	private TopicRlyListPageBean result;
	private TopicReplyListListener listener;

	public TopicReplyListTask(Activity activity) {
		super(activity);
	}

	public TopicReplyListTask setContext(Context context) {
		this.context = context;
		return this;
	}

	public TopicReplyListTask setTopicId(int topicId) {
		this.topicId = topicId;
		return this;
	}

	/** 从第几楼开始 */
	public TopicReplyListTask setFloorStart(int floorStart) {
		this.floorStart = floorStart;
		return this;
	}

	public TopicReplyListTask setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
		return this;
	}

	public TopicReplyListTask setPageSize(int pageSize) {
		this.pageSize = pageSize;
		return this;
	}

	/** 0 正序, 1 倒序 */
	public TopicReplyListTask setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
		return this;
	}

	public TopicReplyListTask setListener(TopicReplyListListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected String runTask(String... params) {
		// Every value is an int, so nothing needs encoding; with topicId 42 and the defaults the
		// query is topicid=42&floorstart=1&p=1&pagesize=10&orders=0.
		StringBuilder sb = new StringBuilder();
		sb.append("topicid=").append(topicId).append("&floorstart=").append(floorStart).append("&p=")
				.append(pageIndex).append("&pagesize=").append(pageSize).append("&orders=").append(sortOrder);
		result = JsonRequest.getPage(context, PageUrl.TopicRlyListPage, sb.toString(), TopicRlyListPageBean.class);
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);
		if (listener != null) {
			Log.v("HXYTASK", "onPostExecute" + this.result);
			listener.onReplyListResult(this.result);
		}
	}
}
