package com.solrano.message.lexunframemessageback.bean;

import java.io.Serializable;

/**
 * A single group member's id, nick, face and owner flag; strings start empty.
 */
public class GroupUserBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int userid;
	public String nick = "";
	public String userface = "";
	/** 1 为群主 */
	public int isowner;
}
