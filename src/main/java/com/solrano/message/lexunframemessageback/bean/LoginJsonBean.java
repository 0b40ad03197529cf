/*
 * Login result whose lxt, userid, nick and userface fields match those of `MessageUser`.
 */
package com.solrano.message.lexunframemessageback.bean;

/**
 * 添加账号的登录结果：result为1表示成功
 */
public class LoginJsonBean extends BaseJsonBean {
	private static final long serialVersionUID = 1L;
	public String lxt = "";
	public int userid;
	public String nick = "";
	public String userface = "";
}
