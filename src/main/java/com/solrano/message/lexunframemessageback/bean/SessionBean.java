/*
 * Session with the same twelve fields as t_session. `FriendLocalStore` keys it by userid,
 * objuserid and isgroup, and msgrid holds the rid of the message last applied to it.
 */
package com.solrano.message.lexunframemessageback.bean;

import java.io.Serializable;

/**
 * 会话：一个用户与一个对象（好友、群、聊天室、精彩推送）的最近消息及未读数
 */
public class SessionBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int userid;
	public int objuserid;
	public String objusernick = "";
	public String objuserface = "";
	public int sid;
	public int isgroup;
	/** 未读数 */
	public int msgcount;
	public int msgtype;
	public String content = "";
	public int msgrid;
	public int istop;
	public long updatetime;
}
