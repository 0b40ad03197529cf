/*
 * One entry of the locally saved login history, which LoginRecordStore serializes to JSON.
 */
package com.solrano.loginlib.bean;

import android.graphics.drawable.Drawable;

/**
 * 登录记录：曾在本机登录过的用户
 */
public class LoginRecordBean {
	public int userid;
	/** 记住密码时保存的密码，否则为空 */
	public String password = "";
	public String nick = "";
	/** 头像地址 */
	public String userface = "";
	/** 头像图片，读取记录时生成，不保存 */
	public transient Drawable avatar;
}
