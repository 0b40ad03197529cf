package com.solrano.message.lexunframemessageback.bean;

import java.io.Serializable;

/**
 * Group details with the same fields as the t_group table; string fields start empty rather than
 * null.
 */
public class GroupBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int groupid;
	public String groupname = "";
	public String groupface = "";
	public String groupdesc = "";
	public int ownerid;
	public int membercount;
	/** 加群权限：0 允许任何人，1 需验证，2 不允许 */
	public int permission;
}
