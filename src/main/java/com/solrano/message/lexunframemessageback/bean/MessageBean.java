package com.solrano.message.lexunframemessageback.bean;

import java.io.Serializable;

/**
 * 一条消息。rid为本地记录id；objuserid为会话对象（私信为对方用户，群聊为群id，聊天室为聊天室id）
 */
public class MessageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int rid;
	/** 本地所属用户 */
	public int userid;
	public int objuserid;
	/** 0 私信，1 群聊，2 聊天室 */
	public int isgroup;
	public int fromuserid;
	public String fromnick = "";
	public String fromface = "";
	public int touserid;
	public String content = "";
	/** 0 文字，1 图片，2 语音，3 位置，4 视频 */
	public int msgtype;
	public long sendtime;
	public int isread;
	/** 1 为自己发出的 */
	public int issend;
	/** 0 发送中，1 已发送，2 发送失败 */
	public int state;
	public String pkid = "";
	public int sendtype;
}
