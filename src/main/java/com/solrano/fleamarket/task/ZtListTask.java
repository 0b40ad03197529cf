package com.solrano.fleamarket.task;

import android.app.Activity;
import android.util.Log;

import com.solrano.common.task.Task;
import com.solrano.sjgslib.data.ZtOperate;
import com.solrano.sjgslib.pagebean.ZtListPageBean;

public class ZtListTask extends Task {
	private int forumid;
	private int p = 1;// 页数(从1开始)
	private int pagesize = 10;// 每页显示的帖子数
	private ZtListPageBean result;
	private GetZtList listener;

	public ZtListTask(Activity act) {
		super(act);
	}

	@Override
	protected void onPostExecute(String _result) {
		super.onPostExecute(_result);
		if (listener != null) {
			Log.v("HXYTASK","onPostExecute"+result);
			listener.onOver(result);

		}
	}

	@Override
	protected String doInBackground(String... params) {
		ZtOperate operate = new ZtOperate(mContext);
		result = operate.GetZtList(0, forumid, p, pagesize, 0);
		return null;
	}


	public ZtListTask setListener(GetZtList listener) {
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

	public interface GetZtList {
		void onOver(ZtListPageBean result);
	}
}
