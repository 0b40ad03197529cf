/*
 * Runs one of two searches, chosen by which receiver is set: with a ClubListCallback it searches
 * clubs by keyword through ClubSearchApi, otherwise it searches topics in a forum through
 * TopicListApi. runTask and onTaskDone test the callback in the same way, so the search that ran
 * is the one whose result is delivered.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseTask;
import com.solrano.sjgslib.api.ClubSearchApi;
import com.solrano.sjgslib.api.TopicListApi;
import com.solrano.sjgslib.pagebean.ClubListPageBean;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

/**
 * 搜索: 设了 listener 时按关键字搜论坛里的帖子, 设了 callback 时按名字搜小区
 */
public class SearchTask extends BaseTask {
	private Context context;
	private int page = 1;
	private int pageSize = 10;
	private int forumId;
	private String keyword = "";
	private TopicListPageBean topicResult;
	private ClubListPageBean clubResult;
	private TopicListCallback listener;
	private ClubListCallback callback;

	public SearchTask(Activity activity) {
		super(activity);
	}

	public SearchTask setContext(Context context) {
		this.context = context;
		return this;
	}

	public SearchTask setPage(int page) {
		this.page = page;
		return this;
	}

	public SearchTask setPageSize(int pageSize) {
		this.pageSize = pageSize;
		return this;
	}

	/** 在论坛里搜帖子 */
	public SearchTask setSearch(int forumId, String keyword) {
		// setSearch and setKeyword store the same two fields, so either can feed either search.
		this.forumId = forumId;
		this.keyword = keyword;
		return this;
	}

	/** 搜小区名字 */
	public SearchTask setKeyword(int forumId, String keyword) {
		this.forumId = forumId;
		this.keyword = keyword;
		return this;
	}

	public SearchTask setListener(TopicListCallback listener) {
		this.listener = listener;
		return this;
	}

	public SearchTask setCallback(ClubListCallback callback) {
		this.callback = callback;
		return this;
	}

	@Override
	protected String runTask(String... params) {
		// The callback wins when both receivers are set; the club search sends only the keyword,
		// so forumId, page and pageSize matter for the topic search alone.
		if (callback != null) {
			clubResult = new ClubSearchApi(context).searchClub(keyword);
		} else {
			// With setSearch(3, "bike") and the defaults this asks for page 1 of 10 topics in
			// forum 3 with keyword "bike"; the two zeros are always passed as they are.
			topicResult = new TopicListApi(context).searchTopics(0, forumId, keyword, page, pageSize, 0);
		}
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);
		if (callback != null) {
			Log.v("HXYTASK", "onPostExecute" + clubResult);
			callback.onSearchResult(clubResult);
		} else if (listener != null) {
			Log.v("HXYTASK", "onPostExecute" + topicResult);
			listener.onTopicResult(topicResult);
		}
	}
}
