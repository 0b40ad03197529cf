/*
 * Group notice record holding the group, the user involved, text and addtime; strings start empty.
 */
package com.solrano.message.lexunframemessageback.bean;

import java.io.Serializable;

/**
 * 群通知（申请加群、邀请等）
 */
public class GroupNoticeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int noticeid;
	public int groupid;
	public String groupname = "";
	public int userid;
	public String nick = "";
	public String content = "";
	public long addtime;
}
