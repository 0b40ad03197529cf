/*
 * Background task that sends a blacklist operation for one user within a topic through
 * TopicBlackuserOperate and passes the result bean to a BasePageListener. Before it runs, setQuery
 * must supply the topic id, the reply id rid and the target user id, and setContext must supply
 * the context that runTask uses to build the API.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseTask;
import com.solrano.sjgslib.data.TopicBlackuserOperate;
import com.solrano.sjgslib.pagebean.BasePageBean;

/**
 * 禁止某用户在帖子里回复
 */
public class BasePageTask extends BaseTask {
	/** 禁言 */
	private static final int OPTYPE_BLACK = 1;

	private Context context;
	private int topicId;
	private int rid;
	private int objUserId;
	private BasePageBean result;
	private BasePageListener listener;

	public BasePageTask(Activity activity) {
		super(activity);
	}

	public BasePageTask setContext(Context context) {
		this.context = context;
		return this;
	}

	public BasePageTask setQuery(int topicId, int rid, int objUserId) {
		this.topicId = topicId;
		this.rid = rid;
		this.objUserId = objUserId;
		return this;
	}

	public BasePageTask setListener(BasePageListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected String runTask(String... params) {
		// The operation type is always OPTYPE_BLACK, so this task sends no other type.
		result = new TopicBlackuserOperate(context).BlackUser(topicId, OPTYPE_BLACK, rid, objUserId);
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
