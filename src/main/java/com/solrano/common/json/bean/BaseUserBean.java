/*
 * One user record from a login reply; string fields start empty, so keys absent from the reply
 * read as empty.
 */
package com.solrano.common.json.bean;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class BaseUserBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public int userid;
	public String nick = "";
	/** 头像 */
	public String userface = "";
	/** 大头像 */
	public String facebig = "";
	public long stone;
	public String password = "";
	/** 登录凭证 */
	public String lxt = "";
}
