/*
 * Response page that carries one friend in info, alongside the inherited base page fields.
 */
package com.solrano.message.friendlib.pagebean;

import com.solrano.message.friendlib.bean.FriendBean;

public class AcceptFriendPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;
	public FriendBean info;
}
