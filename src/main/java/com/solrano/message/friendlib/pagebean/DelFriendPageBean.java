/*
 * Response page with only the inherited base fields, such as msg and errortype.
 */
package com.solrano.message.friendlib.pagebean;

public class DelFriendPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;
}
