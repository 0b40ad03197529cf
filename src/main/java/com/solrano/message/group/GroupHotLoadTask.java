/*
 * Loads one page of hot groups off the UI thread and merges it into the activity's list.
 * doInBackground and onPostExecute pass straight to loadGroupList and showGroupList. Those methods
 * read and write the activity's hasMore, page, groupList, showFinishTip and adapter, so the task
 * works entirely through that shared activity state. Pages hold ten groups, and a full page
 * advances page and keeps hasMore set.
 */
package com.solrano.message.group;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.solrano.common.util.DebugLog;
import com.solrano.message.lexunframemessageback.GroupApi;
import com.solrano.message.lexunframemessageback.bean.GroupListJsonBean;
import com.solrano.common.resource.StringIds;

public class GroupHotLoadTask extends AsyncTask<Integer, Void, GroupListJsonBean> {

	final GroupHotAct activity;

	public GroupHotLoadTask(GroupHotAct activity) {
		this.activity = activity;
	}

	/**
	 * 后台加载列表数据
	 */
	protected GroupListJsonBean loadGroupList(Integer... params) {
		GroupListJsonBean bean = null;
		// When hasMore is false, no request is made: the thread sleeps one second and returns
		// null, and showGroupList treats that as the end of the data.
		if (activity.hasMore) {//加载更多
			bean = GroupApi.getHotGroupList(activity.page, 10, 0);
		} else {
			try {
				Thread.currentThread().sleep(1000);
			} catch (InterruptedException e) {
				DebugLog.logException(e);
			}
		}
		return bean;
	}

	/**
	 * 数据加载完成后处理界面显示
	 */
	protected void showGroupList(GroupListJsonBean chatRet) {
		super.onPostExecute(chatRet);
		//更新下拉列表状态
		activity.refreshListView.onRefreshComplete();
		//获取列表数据数量
		int listSize = 0;
		if(chatRet != null){
			listSize = chatRet.grouplist.size();
		}
		// A null result returns here before hideLoading runs. The load-finished toast appears at
		// most once, because showFinishTip gates it, and only when the list already has items.
		if (chatRet == null) {
			if (!activity.hasMore) {//不是加载更多
				if (activity.groupList != null && activity.groupList.size() > 0 && activity.showFinishTip) {
					Toast.makeText(activity.context, StringIds.groups_text_load_finish_label, Toast.LENGTH_SHORT).show();
					activity.showFinishTip = false;
				}
			}
			return;
		} else if (listSize == 0) {//列表如果为空
			// An empty page while paging stops further paging; an empty first load hides the list
			// instead.
			if (activity.hasMore) {//如果是加载更多的时候处理方法
				activity.hasMore = false;
				activity.hideLoading();
				return;
			} else {
				activity.refreshListView.setVisibility(View.GONE);
			}
		} else {
			if (activity.page != 1) {
				if (activity.showFinishTip) {
					Toast.makeText(activity.context, StringIds.groups_text_refresh_finish_label, Toast.LENGTH_SHORT).show();
					activity.showFinishTip = false;
				}
			}
			activity.refreshListView.setVisibility(View.VISIBLE);
			// New groups are inserted at the front of groupList, not appended at the end.
			activity.groupList.addAll(0, chatRet.grouplist);
			// A full page means more may follow. For example, page 1 returning 10 groups sets page
			// to 2 and hasMore to true, while 7 groups sets hasMore to false.
			if (listSize == 10) {
				activity.page++;
				activity.hasMore = true;
			} else {
				activity.hasMore = false;
			}
			activity.adapter.notifyDataSetChanged();
		}
		activity.hideLoading();
		return;
	}

	@Override
	protected GroupListJsonBean doInBackground(Integer... params) {
		return loadGroupList(params);
	}

	@Override
	protected void onPostExecute(GroupListJsonBean result) {
		showGroupList(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
