package com.solrano.message.lexunframemessageback.bean;

import java.io.Serializable;

/**
 * Chat room details, cached by `ChatroomDao` as one t_chatroom row per room; strings start empty.
 */
public class ChatroomBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int roomid;
	public String roomname = "";
	public String roomdesc = "";
	public int usercount;
	public int maxusercount;
}
