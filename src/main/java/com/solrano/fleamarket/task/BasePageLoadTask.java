/*
 * Background task that deletes one topic through TopicEdit.TopicDel and reports the result bean to
 * a BasePageListener. The context must be set before the task runs, because runTask builds
 * TopicEdit from it.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseTask;
import com.solrano.sjgslib.data.TopicEdit;
import com.solrano.sjgslib.pagebean.BasePageBean;

/**
 * 删除自己的帖子
 */
public class BasePageLoadTask extends BaseTask {
	private Context context;
	private int userId;
	private int topicId;
	private BasePageBean result;
	private BasePageListener listener;

	public BasePageLoadTask(Activity activity) {
		super(activity);
	}

	public BasePageLoadTask setContext(Context context) {
		this.context = context;
		return this;
	}

	/**
	 * Only topicId reaches the delete call; userId appears only in the log line.
	 */
	public BasePageLoadTask setTypeAndId(int userId, int topicId) {
		this.userId = userId;
		this.topicId = topicId;
		return this;
	}

	public BasePageLoadTask setListener(BasePageListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected String runTask(String... params) {
		Log.v("HXYTASK", "delete topic " + topicId + " of user " + userId);
		result = new TopicEdit(context).TopicDel(topicId);
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		// The listener gets the field that runTask filled; the string argument goes only to the
		// superclass. Without a listener the result is dropped.
		super.onTaskDone(result);
		if (listener != null) {
			Log.v("HXYTASK", "onPostExecute" + this.result);
			listener.onBasePageLoaded(this.result);
		}
	}
}
