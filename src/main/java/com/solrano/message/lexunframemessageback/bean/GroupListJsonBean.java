package com.solrano.message.lexunframemessageback.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of groups plus a total; grouplist starts as an empty list, so an unset result iterates to
 * nothing.
 */
public class GroupListJsonBean extends BaseJsonBean {
	private static final long serialVersionUID = 1L;
	public List<GroupBean> grouplist = new ArrayList<GroupBean>();
	public int total;
}
