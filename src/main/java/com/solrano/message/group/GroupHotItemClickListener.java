/*
 * Opens the group detail screen for a tapped group row.
 */
package com.solrano.message.group;

import android.view.View;
import android.widget.AdapterView;

import com.solrano.message.lexunframemessageback.bean.GroupBean;
import com.solrano.message.navigation.ChatNavigator;

/**
 * 点热门群查看群资料（列表有下拉刷新的头，位置减一）
 */
class GroupHotItemClickListener implements AdapterView.OnItemClickListener {
	final GroupHotAct activity;

	GroupHotItemClickListener(GroupHotAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position counts the pull-to-refresh header, so row 1 maps to adapter index 0. A tap on
		// the header gives -1, which getItem turns into null, and the check below skips it.
		GroupBean bean = (GroupBean) activity.adapter.getItem(position - 1);
		if (bean != null) {
			ChatNavigator.openGroupDetail(activity.context, bean.groupid);
		}
	}
}
