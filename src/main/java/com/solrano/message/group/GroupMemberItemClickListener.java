/*
 * Opens a page for the tapped row of the member list. Position 0 opens the member header page for
 * the activity's groupId. Any other position maps to adapter item i-1, because rows are offset by
 * one from adapter items. A null item is ignored.
 */
package com.solrano.message.group;

import android.view.View;
import android.widget.AdapterView;

import com.solrano.message.lexunframemessageback.bean.GroupUserBean;
import com.solrano.message.navigation.ChatNavigator;

/**
 * 成员列表点击事件
 */
class GroupMemberItemClickListener implements AdapterView.OnItemClickListener {

	final GroupMemberDetailAct activity;

	GroupMemberItemClickListener(GroupMemberDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		if (i == 0) {
			ChatNavigator.openGroupMemberHeader(activity.context, activity.groupId);
		} else {
			GroupUserBean bean = (GroupUserBean) activity.adapter.getItem(i-1);
			if (bean!= null) {
				ChatNavigator.openUserPage(activity.context, bean.userid, bean.nick, bean.userface);
			}
		}
	}
}
