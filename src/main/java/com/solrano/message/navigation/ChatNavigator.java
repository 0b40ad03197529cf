/*
 * Static helpers that build intents for the chat, chat room card, group detail and user page
 * screens, all launched through start. Private, group and room chats share one screen, told apart
 * by the isGroup extra 0, 1 or 2. Several helpers take parameters they never read, such as the
 * caller's own id, nick and face, and type.
 */
package com.solrano.message.navigation;

import android.content.Context;
import android.content.Intent;

import com.solrano.common.config.AppConfig;
import com.solrano.common.util.DebugLog;
import com.solrano.fleamarket.MyselfOtherAct;
import com.solrano.message.chatroom.ChatRoomCardAct;
import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.group.GroupMemberDetailAct;
import com.solrano.message.lexunframemessageback.MessageDb;
import com.solrano.message.lexunframemessageback.bean.MessageBean;
import com.solrano.message.message.MessageDetailActivity;

/**
 * 打开消息模块的各个界面：聊天、聊天室、群资料、用户资料
 */
public class ChatNavigator {

	private static void start(Context context, Intent intent) {
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			// Launch failures, such as an activity that cannot be found, are logged and swallowed.
			DebugLog.logException(e);
		}
	}

	/**
	 * 打开聊天界面；isGroup 0 私信，1 群聊，2 聊天室
	 */
	public static void openConversation(Context context, int objUserId, String nick, String face, int isGroup) {
		Intent intent = new Intent(context, MessageDetailActivity.class);
		intent.putExtra(MessageDetailActivity.EXTRA_OBJ_USERID, objUserId);
		intent.putExtra(MessageDetailActivity.EXTRA_OBJ_NICK, nick);
		intent.putExtra(MessageDetailActivity.EXTRA_OBJ_FACE, face);
		intent.putExtra(MessageDetailActivity.EXTRA_IS_GROUP, isGroup);
		// If the chat screen is already in the task, the activities above it are cleared and the
		// existing instance receives this intent instead of a new instance being created.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		start(context, intent);
	}

	/**
	 * 与一个用户私聊：前三个参数为自己，后三个为对方
	 */
	public static void openChat(Context context, int myId, String myNick, String myFace, int userId, String nick,
			String face, int type) {
		// No chat opens for a missing id (0 or negative) or for the user's own id.
		if (userId <= 0 || userId == myId) {
			return;
		}
		openConversation(context, userId, nick, face, 0);
	}

	/**
	 * 从聊天室成员资料发起私聊
	 */
	public static void openChatRoom(Context context, int myId, String myNick, String myFace, int userId, String nick,
			String face, int type) {
		openChat(context, myId, myNick, myFace, userId, nick, face, type);
	}

	public static void openFriendChat(Context context, FriUserBean friend) {
		if (friend != null) {
			openChat(context, AppConfig.userId, AppConfig.nick, AppConfig.avatar, friend.friuserid, friend.frinick,
					friend.img, 0);
		}
	}

	/**
	 * 点一条消息：对方发来的消息打开与发送人的私聊，聊天室中打开发送人的成员资料
	 */
	public static void open(Context context, int rid) {
		MessageBean bean = MessageDb.getInstance(context).getMessage(rid);
		// Own sent messages open nothing.
		if (bean == null || bean.issend == 1) {
			return;
		}
		if (bean.isgroup == 2) {
			// 聊天室中点成员的消息打开其成员资料
			Intent intent = new Intent(context, ChatRoomCardAct.class);
			intent.putExtra("RoomUserID", bean.fromuserid);
			// For room messages, objuserid holds the room id.
			intent.putExtra("RoomID", bean.objuserid);
			intent.putExtra("UserFace", bean.fromface);
			intent.putExtra("UserNick", bean.fromnick);
			start(context, intent);
			return;
		}
		// Opens a private chat with the sender; the message's userid is passed as the own id, so a
		// sender equal to it is rejected.
		openChat(context, bean.userid, AppConfig.nick, AppConfig.avatar, bean.fromuserid, bean.fromnick, bean.fromface, 0);
	}

	/**
	 * 进入聊天室
	 */
	public static void joinChatRoom(Context context, int roomId, int userId) {
		// userId is not used; the room is opened with an empty nick and face.
		openConversation(context, roomId, "", "", 2);
	}

	/**
	 * 聊天室成员的个人资料
	 */
	public static void openRoomCard(Context context, int userId, String nick, String face) {
		openUserPage(context, userId, nick, face);
	}

	public static void openGroupDetail(Context context, int groupId) {
		Intent intent = new Intent(context, GroupMemberDetailAct.class);
		intent.putExtra("groupid", groupId);
		start(context, intent);
	}

	/**
	 * 群成员列表的头部：进入群聊
	 */
	public static void openGroupMemberHeader(Context context, int groupId) {
		openConversation(context, groupId, "", "", 1);
	}

	public static void openUserPage(Context context, int userId, String nick, String face) {
		Intent intent = new Intent(context, MyselfOtherAct.class);
		intent.putExtra("userid", userId);
		intent.putExtra("nick", nick);
		intent.putExtra("avatar", face);
		start(context, intent);
	}

	public static void openUserProfile(Context context, int userId) {
		openUserPage(context, userId, "", "");
	}
}
