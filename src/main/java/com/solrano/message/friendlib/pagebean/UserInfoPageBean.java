/*
 * Paged reply wrapping a single user profile in simpleuser.
 */
package com.solrano.message.friendlib.pagebean;

import com.solrano.message.friendlib.bean.FriUserBean;

public class UserInfoPageBean extends BasePageBean {
	public FriUserBean simpleuser;
}
