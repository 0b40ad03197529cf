/*
 * Paged search reply whose alist holds the matched user profiles.
 */
package com.solrano.message.friendlib.pagebean;

import com.solrano.message.friendlib.bean.FriUserBean;

import java.util.List;

public class FriendSearchPageBean extends BasePageBean {
	public List<FriUserBean> alist;
}
