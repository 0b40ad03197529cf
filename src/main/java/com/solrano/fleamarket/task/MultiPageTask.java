/*
 * Edits a topic through TopicApi with up to three separate requests for content, title and price,
 * each switched on by its own load flag. All three calls take cityId as their first argument, and
 * their results come back together in one MultiPageListener call.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseTask;
import com.solrano.sjgslib.api.TopicApi;
import com.solrano.sjgslib.pagebean.BasePageBean;

/**
 * 修改帖子: 依次提交内容(first)、标题(second)、价格(third), 只提交打开的部分
 */
public class MultiPageTask extends BaseTask {
	private Context context;
	/** 帖子id */
	private int cityId;
	/** 标题 */
	private String tag;
	/** 内容 */
	private String keyword;
	/** 价格 */
	private float radius;
	/**
	 * All three flags default to false, so a task with none set sends nothing and reports three
	 * nulls.
	 */
	private boolean loadFirst;
	private boolean loadSecond;
	private boolean loadThird;
	private BasePageBean first;
	private BasePageBean second;
	private BasePageBean third;
	private MultiPageListener listener;

	public MultiPageTask(Activity activity) {
		super(activity);
	}

	public MultiPageTask setContext(Context context) {
		this.context = context;
		return this;
	}

	public MultiPageTask setCityId(int cityId) {
		this.cityId = cityId;
		return this;
	}

	public MultiPageTask setTag(String tag) {
		this.tag = tag;
		return this;
	}

	public MultiPageTask setKeyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public MultiPageTask setRadius(float radius) {
		this.radius = radius;
		return this;
	}

	public MultiPageTask setLoadFirst(boolean loadFirst) {
		this.loadFirst = loadFirst;
		return this;
	}

	public MultiPageTask setLoadSecond(boolean loadSecond) {
		this.loadSecond = loadSecond;
		return this;
	}

	public MultiPageTask setLoadThird(boolean loadThird) {
		this.loadThird = loadThird;
		return this;
	}

	public MultiPageTask setListener(MultiPageListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected String runTask(String... params) {
		TopicApi api = new TopicApi(context);
		// The requests run one after another in this order with no check between them, so each is
		// sent regardless of what the previous one returned.
		if (loadFirst) {
			// Content comes from keyword, the title from tag and the price from radius.
			first = api.setTopicContent(cityId, keyword);
		}
		if (loadSecond) {
			second = api.changeTopicTitle(cityId, tag);
		}
		if (loadThird) {
			third = api.updatePrice(cityId, radius);
		}
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);
		if (listener != null) {
			Log.v("HXYTASK", "onPostExecute" + first + second + third);
			// Skipped parts pass their field's null through to the listener.
			listener.onThreePagesLoaded(first, second, third);
		}
	}
}
