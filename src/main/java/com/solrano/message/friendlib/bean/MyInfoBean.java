/*
 * Holds the user's own profile as it arrives with the friend list. Its string fields start empty
 * rather than null, and MyInfoDao copies all of them into t_myinfo.
 */
package com.solrano.message.friendlib.bean;

import java.io.Serializable;

/**
 * 好友列表接口带回的自己的资料
 */
public class MyInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int userid;
	public String nick = "";
	public String signname = "";
	public String img = "";
	public int sex;
	public String backimg = "";
	public long addtime;
	public String birth = "";
	public int isonline;
	public int cityid;
	public int fricount;
	public String cityname = "";
	public String citycode = "";
}
