/*
 * Background task that closes one topic through TopicApi.closeTopic and gives the resulting bean
 * to a BasePageListener. Callers configure it with chained setters and must set the context before
 * it runs, because runTask builds the API from it. runTask stores the bean in a field and returns
 * null, so onTaskDone reads the field and not its string argument.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseTask;
import com.solrano.sjgslib.api.TopicApi;
import com.solrano.sjgslib.pagebean.BasePageBean;

/**
 * 结贴: 关闭一个帖子
 */
public class BasePageFetchTask extends BaseTask {
	private Context context;
	private int pageId;
	private BasePageBean result;
	private BasePageListener listener;

	public BasePageFetchTask(Activity activity) {
		super(activity);
	}

	public BasePageFetchTask setContext(Context context) {
		this.context = context;
		return this;
	}

	/** 帖子id */
	public BasePageFetchTask setPageId(int pageId) {
		this.pageId = pageId;
		return this;
	}

	public BasePageFetchTask setListener(BasePageListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected String runTask(String... params) {
		result = new TopicApi(context).closeTopic(pageId);
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);
		if (listener != null) {
			Log.v("HXYTASK", "onPostExecute" + this.result);
			listener.onBasePageLoaded(this.result);
		}
	}
}
