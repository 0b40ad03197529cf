/*
 * Saved account whose five fields match the t_user columns in order, which `MessageDb.getUsers`
 * reads by position.
 */
package com.solrano.message.lexunframemessageback.bean;

import java.io.Serializable;

/**
 * 本机保存的消息账号；mainuserid为添加它的主账号
 */
public class MessageUser implements Serializable {
	private static final long serialVersionUID = 1L;
	public int mainuserid;
	public int userid;
	public String lxt = "";
	public String nick = "";
	public String userface = "";
}
