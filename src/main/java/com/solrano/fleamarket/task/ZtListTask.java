/*
 * Fetches one page of a forum's topic list through ZtListApi and hands the resulting page bean to
 * a listener. The setters return the task, so forum id, page, page size and listener can be
 * chained before it runs. doInBackground stores the page in the result field and returns null.
 * onPostExecute then passes that field on, so the listener receives the page only after the fetch
 * step has run.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.util.Log;

import com.solrano.common.task.Task;
import com.solrano.sjgslib.api.ZtListApi;
import com.solrano.sjgslib.pagebean.ZtListPageBean;

public class ZtListTask extends Task {
	private int forumid;
	private int p = 1;// 页数(从1开始)
	private int pagesize = 10;// 每页显示的帖子数
	private ZtListPageBean result;
	private ZtListListener listener;

	public ZtListTask(Activity act) {
		super(act);
	}

	@Override
	protected void onPostExecute(String _result) {
		super.onPostExecute(_result);
		// With no listener set, the fetched page is simply dropped.
		if (listener != null) {
			Log.v("HXYTASK","onPostExecute"+result);
			listener.onZtListResult(result);

		}
	}

	@Override
	protected String doInBackground(String... params) {
		ZtListApi api = new ZtListApi(mContext);
		result = api.fetchZtList(0, forumid, p, pagesize, 0);
		return null;
	}


	public ZtListTask setListener(ZtListListener listener) {
		this.listener = listener;
		return this;
	}

	public ZtListTask setForumid(int forumid) {
		this.forumid = forumid;
		return this;
	}

	public ZtListTask setPage(int page) {
		this.p = page;
		return this;
	}

	public ZtListTask setPageSize(int pagesize_param) {
		this.pagesize = pagesize_param;
		return this;
	}
}
