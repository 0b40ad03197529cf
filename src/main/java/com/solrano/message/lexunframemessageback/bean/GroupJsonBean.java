package com.solrano.message.lexunframemessageback.bean;

/**
 * Result wrapping a single group; group stays null unless set.
 */
public class GroupJsonBean extends BaseJsonBean {
	private static final long serialVersionUID = 1L;
	public GroupBean group;
}
