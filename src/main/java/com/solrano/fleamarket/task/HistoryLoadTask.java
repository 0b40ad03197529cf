/*
 * Loads the locally saved search records of one search type through SearchRecordDao and passes the
 * list to the SearchRecordListCallback. The type set by setType selects which records are read,
 * and it defaults to 0 when not set.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseTask;
import com.solrano.sjgslib.bean.SearchRecordBean;
import com.solrano.sjgslib.db.SearchRecordDao;

import java.util.List;

/**
 * 读取本地保存的搜索记录
 */
public class HistoryLoadTask extends BaseTask {
	private Context context;
	private int type;
	private List<SearchRecordBean> result;
	private SearchRecordListCallback listener;

	public HistoryLoadTask(Activity activity) {
		super(activity);
	}

	public HistoryLoadTask setContext(Context context) {
		this.context = context;
		return this;
	}

	/** 搜索类型 */
	public HistoryLoadTask setType(int type) {
		this.type = type;
		return this;
	}

	public HistoryLoadTask setListener(SearchRecordListCallback listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected String runTask(String... params) {
		// A new DAO is built on every run from the context stored by setContext.
		result = new SearchRecordDao(context).getRecords(type);
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);
		// Whatever getRecords returned goes to the listener unchanged, read through this.result
		// because the parameter shadows the field.
		if (listener != null) {
			Log.v("HXYTASK", "onPostExecute" + this.result);
			listener.onRecords(this.result);
		}
	}
}
