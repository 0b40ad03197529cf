/*
 * Response page that returns a memo nick, which is empty by default.
 */
package com.solrano.message.friendlib.pagebean;

public class EditFriendPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;
	public String memonick = "";
}
