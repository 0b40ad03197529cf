/*
 * Serializable basic user profile, extended by FriendBean and FriendBlackBean; its string fields
 * start empty rather than null.
 */
package com.solrano.message.friendlib.bean;

import java.io.Serializable;

public class FriUserBean implements Serializable {

	private static final long serialVersionUID = 6384489272195739459L;
	public int friuserid;
	public String frinick = "";
	public String img = "";
	public String signname = "";
	public int sex;
	
	public FriUserBean(){
		// do nothing
	}

}
