/*
 * Adds a topic to favorites by sending its id and URL-encoded title to the favorite page through
 * JsonRequest.getPage, then hands the resulting bean to the BasePageListener. The context from
 * setContext goes straight into the request, so set it before running.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.net.http.HttpRequest;
import com.solrano.common.task.BaseTask;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.PageUrl;

/**
 * 收藏帖子
 */
public class FavoriteTask extends BaseTask {
	private Context context;
	private int topicId;
	private String title = "";
	private BasePageBean result;
	private BasePageListener callback;

	public FavoriteTask(Activity activity) {
		super(activity);
	}

	public FavoriteTask setContext(Context context) {
		this.context = context;
		return this;
	}

	public FavoriteTask setTopic(int topicId, String title) {
		this.topicId = topicId;
		this.title = title;
		return this;
	}

	public FavoriteTask setCallback(BasePageListener callback) {
		this.callback = callback;
		return this;
	}

	@Override
	protected String runTask(String... params) {
		// Only the title is encoded; the id is an int and needs none, so topicId 7 gives
		// "topicid=7&title=" followed by the encoded title.
		String query = "topicid=" + topicId + "&title=" + HttpRequest.encode(title);
		result = JsonRequest.getPage(context, PageUrl.TopicAddFavPage, query, BasePageBean.class);
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		// The String parameter shadows the field, so the bean is read through this.result; with no
		// callback set the bean is dropped.
		super.onTaskDone(result);
		if (callback != null) {
			Log.v("HXYTASK", "onPostExecute" + this.result);
			callback.onBasePageLoaded(this.result);
		}
	}
}
