/*
 * A group plus its member list; userlist starts empty while group starts null.
 */
package com.solrano.message.lexunframemessageback.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupUserJsonBean extends BaseJsonBean {
	private static final long serialVersionUID = 1L;
	public GroupBean group;
	public List<GroupUserBean> userlist = new ArrayList<GroupUserBean>();
}
