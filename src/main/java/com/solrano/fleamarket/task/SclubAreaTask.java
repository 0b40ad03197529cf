/*
 * Loads the area list of one forum through TopicApi.loadAreas and passes the list to the
 * SclubAreaListener. forumId defaults to 0 when setForumId is not called, and the context from
 * setContext builds the API object.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseTask;
import com.solrano.sjgslib.api.TopicApi;
import com.solrano.sjgslib.bean.SclubAreaBean;

import java.util.List;

/**
 * 读取论坛的区域列表(先读本地缓存)
 */
public class SclubAreaTask extends BaseTask {
	private Context context;
	private int forumId;
	private List<SclubAreaBean> result;
	private SclubAreaListener listener;

	public SclubAreaTask(Activity activity) {
		super(activity);
	}

	public SclubAreaTask setContext(Context context) {
		this.context = context;
		return this;
	}

	public SclubAreaTask setForumId(int forumId) {
		this.forumId = forumId;
		return this;
	}

	public SclubAreaTask setListener(SclubAreaListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected String runTask(String... params) {
		result = new TopicApi(context).loadAreas(forumId);
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		// The String parameter shadows the list field, hence this.result; with no listener the
		// loaded list is dropped.
		super.onTaskDone(result);
		if (listener != null) {
			Log.v("HXYTASK", "onPostExecute" + this.result);
			listener.onAreaListResult(this.result);
		}
	}
}
