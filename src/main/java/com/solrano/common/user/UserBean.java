/*
 * Static fields for the current user, starting at 0 and empty strings.
 */
package com.solrano.common.user;

/**
 * 当前登录用户信息
 */
public class UserBean {

	public static int userid = 0;
	public static String nick = "";
	public static String userface = "";
	public static String userfacesmall = "";
	public static String lxt = "";
}
