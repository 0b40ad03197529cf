/*
 * Chat room member result. allowtalk starts at 1, so a member counts as allowed to speak unless
 * the value is set otherwise.
 */
package com.solrano.message.lexunframemessageback.bean;

/**
 * 聊天室成员资料：canmanage为当前用户能否管理，allowtalk为该成员能否发言，iscontroller为该成员是否管理员
 */
public class ChatroomUserJsonBean extends BaseJsonBean {
	private static final long serialVersionUID = 1L;
	public int canmanage;
	public int allowtalk = 1;
	public int iscontroller;
	public String nick = "";
	public String userface = "";
}
