/*
 * Handles the create-group button through three checks in order, each of which shows a two-second
 * tip toast and stops on failure. The friend groups must hold at least one friend, the activity
 * must allow another group, and at least one friend must be selected. Only when all three pass
 * does it open a group-name input dialog, whose answer goes to a CreateGroupNameCallback bound to
 * the same activity.
 */
package com.solrano.message.group;

import android.view.View;

import com.solrano.message.friend.util.TipToast;
import com.solrano.message.media.FileUtils;
import com.solrano.common.resource.DrawableRes;
import com.solrano.common.resource.StringIds;

import java.util.List;

class CreateGroupChatClickListener implements View.OnClickListener {

	final CreateGroupChatAct activity;
	
	
	CreateGroupChatClickListener (CreateGroupChatAct activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		//分组中是否有好友
		List<?> friends = activity.getFriends(activity.friendGroups);
		if (friends == null || friends.size() == 0) {
			TipToast.show(activity.context, 0.7f, 2000, 
					DrawableRes.messager_ico120_tip, activity.context.getString(StringIds.groups_text_cannot_create_group_label));
			return;
		}
			
		if (!activity.canCreateGroup()) {
			String tips = String.format(activity.context.getString(StringIds.groups_text_max_group_label), 
					10);
			TipToast.show(activity.context, 0.7f, 2000, DrawableRes.messager_ico120_tip, tips);
			return;
		}
		// Runs before the check below, because that check reads activity.selectedFriends and needs
		// it filled from the current selection.
		activity.collectSelectedFriends();
		if(activity.selectedFriends == null || activity.selectedFriends.size() <= 0){
			String tips = activity.activityContext.getString(StringIds.friend_choose_friend_text);
			TipToast.show(activity.activityContext, 0.7f, 2000, DrawableRes.messager_ico120_tip, tips);
			return;
		}
		
		// The dialog is pre-filled from getDefaultGroupName, and the input is capped by the same
		// length argument of 10 that is passed to it.
		FileUtils.showInputDialog(activity.context, new CreateGroupNameCallback(activity), null, StringIds.groups_text_group_name, 
				null, null, 10, StringIds.groups_text_input_group_name_hit, 
				activity.getDefaultGroupName(10));
	}
	
}
