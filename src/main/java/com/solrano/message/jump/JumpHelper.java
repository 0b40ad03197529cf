/*
 * Opens chats and user pages for friend-list entries by passing the work to ChatNavigator.
 */
package com.solrano.message.jump;

import android.content.Context;

import com.solrano.common.config.AppConfig;
import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.navigation.ChatNavigator;

/**
 * 好友列表的跳转，交给ChatNavigator；appId/appKey标识发起的应用，同一应用内不需要
 */
public class JumpHelper {

	public static void openChat(Context context, int userId, int appId, String appKey, int friendId, String nick,
			String img, int type) {
		// appId and appKey are ignored; the current user's nick and avatar from AppConfig are
		// passed as the sender's.
		ChatNavigator.openChat(context, userId, AppConfig.nick, AppConfig.avatar, friendId, nick, img, type);
	}

	public static void openUserInfo(Context context, FriUserBean friend) {
		// A null friend opens nothing.
		if (friend != null) {
			ChatNavigator.openUserPage(context, friend.friuserid, friend.frinick, friend.img);
		}
	}
}
