/*
 * Background task that loads one page of topics for a region through TopicListApi.getTopicsByArea
 * and gives the page bean to a CityRegionContentListener. Paging defaults to page 1 with 15 items.
 * The setters return the task so they can be chained before it runs, and the context must be set
 * among them because runTask builds the API from it.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseTask;
import com.solrano.sjgslib.api.TopicListApi;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

/**
 * 区域交易: 读取论坛某个区域的帖子
 */
public class CityRegionContentTask extends BaseTask {
	private Context context;
	private int pageIndex = 1;
	private int pageSize = 15;
	/** 论坛id */
	private int regionId;
	/** 区域id */
	private int orderType;
	private TopicListPageBean result;
	private CityRegionContentListener listener;

	public CityRegionContentTask(Activity activity) {
		super(activity);
	}

	public CityRegionContentTask setContext(Context context) {
		this.context = context;
		return this;
	}

	public CityRegionContentTask setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
		return this;
	}

	public CityRegionContentTask setPageSize(int pageSize) {
		this.pageSize = pageSize;
		return this;
	}

	public CityRegionContentTask setRegionId(int regionId) {
		this.regionId = regionId;
		return this;
	}

	public CityRegionContentTask setOrderType(int orderType) {
		this.orderType = orderType;
		return this;
	}

	public CityRegionContentTask setListener(CityRegionContentListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected String runTask(String... params) {
		// regionId is the second argument and orderType the fourth; the other numeric arguments
		// are 0, with the page index and page size near the end.
		result = new TopicListApi(context).getTopicsByArea(0, regionId, 0, orderType, 0, pageIndex, pageSize, 0);
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		// The listener receives the field that runTask stored, not the string argument. If no
		// listener is set, the page is dropped.
		super.onTaskDone(result);
		if (listener != null) {
			Log.v("HXYTASK", "onPostExecute" + this.result);
			listener.onCityRegionResult(this.result);
		}
	}
}
