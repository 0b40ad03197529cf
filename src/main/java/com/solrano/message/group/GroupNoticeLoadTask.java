/*
 * Loads group notices for ownerId in pages of 20 and fills the notice center's list. The
 * activity's reload, hasMore and page fields choose the request, and they are updated on the UI
 * thread after each result. onPreExecute shows the loading view, and showNotices hides it again
 * whatever the result.
 */
package com.solrano.message.group;

import android.os.AsyncTask;

import com.solrano.common.util.DebugLog;
import com.solrano.message.lexunframemessageback.GroupApi;
import com.solrano.message.lexunframemessageback.bean.GroupNoticeJsonBean;

public class GroupNoticeLoadTask extends AsyncTask<Integer, Void, GroupNoticeJsonBean> {

	final GroupNoticeCenter activity;

	public GroupNoticeLoadTask(GroupNoticeCenter activity) {
		this.activity = activity;
	}

	/**
	 * 后台加载列表数据
	 */
	protected GroupNoticeJsonBean loadNotices(Integer... params) {

		try {
			// Every load waits one second before requesting, reloads included.
			Thread.currentThread().sleep(1000);
		} catch (InterruptedException e) {
			DebugLog.logException(e);
		}

		GroupNoticeJsonBean bean = null;
		// A reload asks for page 1 with a size of 20*page, so page 3 requests the first 60 notices
		// in a single call. If neither flag is set, no request is made and bean stays null.
		if (activity.reload) { 
			// 重新加载已加载过的全部页
			bean = GroupApi.getGroupNoticeList(activity.ownerId, 1, 20*activity.page, 0);
		} else if (activity.hasMore) {
			bean = GroupApi.getGroupNoticeList(activity.ownerId, activity.page, 20, 0);
		}
		
		return bean;
	}

	/**
	 * 数据加载完成后处理界面显示
	 */
	protected void showNotices(GroupNoticeJsonBean bean) {
		super.onPostExecute(bean);

		// 更新下拉列表状态
		activity.refreshListView.onRefreshComplete();

		// 获取列表数据数量
		if (bean != null) {
			// A reload replaces the list and, like a normal load, may advance page past the pages
			// it fetched. A normal load appends and may advance page.
			if (activity.reload) {
				activity.noticeList.clear();;
				// reload is cleared only when data arrives, so after a null result the next load
				// repeats the reload.
				activity.reload = false;
				// A reload that returns 20*page notices counts as full. For example, at page 2, 40
				// notices keep hasMore true and move page to 3.
				if (bean.list.size() < 20*activity.page) {
					activity.hasMore = false;
				} else {
					activity.hasMore = true;
					activity.page++;
				}
			} else {
				if (bean.list.size() < 20) {
					activity.hasMore = false;
				} else {
					activity.hasMore = true;
					activity.page++;
				}
			}
			// New notices are appended after the existing ones, or after the cleared list on a
			// reload.
			activity.noticeList.addAll(bean.list);
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
			activity.updateEmptyView();
		}
		activity.hideLoading();
	}

	@Override
	protected GroupNoticeJsonBean doInBackground(Integer... params) {
		return loadNotices(params);
	}

	@Override
	protected void onPostExecute(GroupNoticeJsonBean result) {
		showNotices(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoading();
	}

	
}
