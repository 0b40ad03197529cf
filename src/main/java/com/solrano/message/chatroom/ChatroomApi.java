/*
 * Static wrappers for the chat room endpoints: each builds a path and a query string from its int
 * arguments and hands them to ComserviceApi.getBean with a new empty bean of the expected type.
 * The shown callers run them inside AsyncTask background work and test the bean for null and
 * result 1.
 */
package com.solrano.message.chatroom;

import com.solrano.message.frame.service.ComserviceApi;
import com.solrano.message.lexunframemessageback.bean.BaseJsonBean;
import com.solrano.message.lexunframemessageback.bean.ChatroomListJsonBean;
import com.solrano.message.lexunframemessageback.bean.ChatroomUserJsonBean;

/**
 * 聊天室接口（comservice），成功时result为1
 */
public class ChatroomApi {

	public static ChatroomListJsonBean getRooms() {
		// The list call sends an empty query string.
		return ComserviceApi.getBean("chatroom/list.aspx", "", new ChatroomListJsonBean());
	}

	public static BaseJsonBean join(int roomId) {
		return ComserviceApi.getBean("chatroom/join.aspx", "roomid=" + roomId, new BaseJsonBean());
	}

	/**
	 * 聊天室成员资料及当前用户的管理权限
	 */
	public static ChatroomUserJsonBean getCard(int roomId, int userId) {
		return ComserviceApi.getBean("chatroom/card.aspx", "roomid=" + roomId + "&userid=" + userId, new ChatroomUserJsonBean());
	}

	/**
	 * 允许（allow为1）或禁止成员发言
	 */
	public static BaseJsonBean setTalk(int roomId, int userId, int allow) {
		// RoomManageTask passes allow 0 to ban and 1 to permit.
		return ComserviceApi.getBean("chatroom/talk.aspx", "roomid=" + roomId + "&userid=" + userId + "&allow=" + allow,
				new BaseJsonBean());
	}

	/**
	 * 删除成员在聊天室的发言
	 */
	public static BaseJsonBean deleteMessages(int roomId, int userId) {
		return ComserviceApi.getBean("chatroom/clear.aspx", "roomid=" + roomId + "&userid=" + userId, new BaseJsonBean());
	}
}
