/*
 * One page of the friend list together with the user's own profile. fetchFriendPage parses
 * responses into it, and on failure fills in msg and errortype.
 */
package com.solrano.message.friendlib.pagebean;

import com.solrano.message.friendlib.bean.FriendBean;
import com.solrano.message.friendlib.bean.MyInfoBean;

import java.util.List;

public class FriendListPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;
	public List<FriendBean> alist;
	public MyInfoBean myInfo;
}
