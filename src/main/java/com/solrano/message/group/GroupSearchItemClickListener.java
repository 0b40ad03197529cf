/*
 * Opens the detail page for the group in the tapped search row. Row i maps to adapter item i-1,
 * because rows are offset by one from adapter items. A null item is ignored.
 */
package com.solrano.message.group;

import android.view.View;
import android.widget.AdapterView;

import com.solrano.message.lexunframemessageback.bean.GroupBean;
import com.solrano.message.navigation.ChatNavigator;

/**
 * 列表点击事件
 */
class GroupSearchItemClickListener implements AdapterView.OnItemClickListener {

	final GroupSearchAct activity;

	GroupSearchItemClickListener(GroupSearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		GroupBean bean = (GroupBean) activity.adapter.getItem(i - 1);
		if (bean != null) {
			ChatNavigator.openGroupDetail(activity.context, bean.groupid);
		}
	}
}
