/*
 * Blacklist entry: base profile plus owner id, time added and sort key, named after the
 * t_friend_black columns.
 */
package com.solrano.message.friendlib.bean;

public class FriendBlackBean extends FriUserBean {
	private static final long serialVersionUID = 6751088379672426057L;
	public int itemno;
	public int userid;// 用户ID
	public long dateandtime;// 添加时间
	public String sortkey = "";

}
