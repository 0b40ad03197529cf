/*
 * Paged reply carrying a list of add-me settings and a time value.
 */
package com.solrano.message.friendlib.pagebean;

import com.solrano.message.friendlib.bean.FriAddMeBean;

import java.util.List;

public class FriendAddMeSetBean extends BasePageBean {
	private static final long serialVersionUID = 1L;
	public long time;
	public List<FriAddMeBean> list;
}
