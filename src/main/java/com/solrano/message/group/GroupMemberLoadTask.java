/*
 * Fetches the member list for the activity's groupId in the background. On the UI thread it then
 * replaces the contents of memberList and tells the adapter to redraw.
 */
package com.solrano.message.group;

import android.os.AsyncTask;

import com.solrano.message.lexunframemessageback.GroupApi;
import com.solrano.message.lexunframemessageback.bean.GroupUserJsonBean;

import java.util.ArrayList;

public class GroupMemberLoadTask extends AsyncTask<Integer, Void, GroupUserJsonBean> {

	final GroupMemberDetailAct activity;

	public GroupMemberLoadTask(GroupMemberDetailAct activity) {
		this.activity = activity;
	}
	/**
	 * 后台加载列表数据
	 */
	protected GroupUserJsonBean loadMembers(Integer... params) {
		
		
		return GroupApi.getGroupMembers(activity.groupId, activity.context);
	}
	protected void showMembers(GroupUserJsonBean bean) {
		super.onPostExecute(bean);
		// A null or empty response leaves the current list as it is rather than clearing it.
		if (bean != null && bean.userlist.size() > 0) {
			// memberList is created only when missing. Using clear and addAll keeps the existing
			// list instance whenever one is already there.
			if (activity.memberList == null) {
				activity.memberList = new ArrayList<>();
			}
			activity.memberList.clear();
			activity.memberList.addAll(bean.userlist);
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected GroupUserJsonBean doInBackground(Integer... params) {
		return loadMembers(params);
	}

	@Override
	protected void onPostExecute(GroupUserJsonBean result) {
		showMembers(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	
}
