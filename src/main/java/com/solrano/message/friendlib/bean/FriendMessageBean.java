/*
 * Carries one pushed change to a user's friend list, read according to its type.
 */
package com.solrano.message.friendlib.bean;

/**
 * 服务器推送的好友变化：type 1 加好友（info为新好友），0 删除好友friuserid
 */
public class FriendMessageBean {
	public int userid;
	public int type;
	public FriendBean info;
	public int friuserid;
}
