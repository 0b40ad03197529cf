/*
 * Response page that lists blacklist entries under the friblack field instead of alist.
 */
package com.solrano.message.friendlib.pagebean;

import com.solrano.message.friendlib.bean.FriendBlackBean;

import java.util.List;

public class BlackPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;
	public List<FriendBlackBean> friblack;
}
