/*
 * Keeps the current city board selection (a forum id, two topic ids, a busid and a forum name) in
 * preferences through PrefUtil, one getter and setter per value plus a bulk writer and a reset.
 * Each getter falls back to a fixed default when its key has never been written. Keys are repeated
 * string literals, so renaming one means changing its getter, its setter, setAllCityInfo and
 * initCityInfo together.
 */
package com.solrano.fleamarket.util;

import android.content.Context;

/**
 * 获取城市版块ID的工具类
 * 
 */
public class GetCityInfo {
	
	//获取论坛ID
	public static int getForumid(Context context){
		// The default here is returned only when the "forumid" key is absent; a stored value
		// always wins.
		int forumid = PrefUtil.getInt(context, "forumid", 8646);
		return forumid;
	}
	
	public static void setForumid(Context context,int value){
		PrefUtil.putInt(context, "forumid", value);
	}
	
	//获取主题ID1
	public static int getZtid1(Context context){
		int ztid1 = PrefUtil.getInt(context, "ztid1", 20913);
		return ztid1;
	}
	
	public static void setZtid1(Context context,int value){
		PrefUtil.putInt(context, "ztid1", value);
	}
	
	//获取主题ID2
	public static int getZtid2(Context context){
		int ztid2 = PrefUtil.getInt(context, "ztid2", 23683);
		return ztid2;
	}
	
	public static void setZtid2(Context context,int value){
		PrefUtil.putInt(context, "ztid2", value);
	}
	
	//获取busid
	public static int getBusid(Context context){
		int busid = PrefUtil.getInt(context, "busid", 129);
		return busid;
	}
	
	public static void setBusid(Context context,int value){
		PrefUtil.putInt(context, "busid", value);
	}
	
	//获取论坛名称
	public static String getForumname(Context context){
		String forumname = PrefUtil.getString(context, "forumname", "深圳");
		return forumname;
	}
	
	public static void setForumname(Context context,String value){
		PrefUtil.putString(context, "forumname", value);
	}
	
	//设置全部信息
	public static void setAllCityInfo(Context context,int forumid,int ztid1,int ztid2,int busid,String forumname){
		// Writes the same five keys the individual setters use, one put per value, so readers see
		// the new values through the ordinary getters.
		PrefUtil.putString(context, "forumname", forumname);
		PrefUtil.putInt(context, "busid", busid);
		PrefUtil.putInt(context, "ztid2", ztid2);
		PrefUtil.putInt(context, "ztid1", ztid1);
		PrefUtil.putInt(context, "forumid", forumid);
	}
	
	public static void initCityInfo(Context context){
		// Writes exactly the defaults the getters fall back to, so after this call every getter
		// returns the same values as on a fresh install.
		PrefUtil.putInt(context, "forumid", 8646);
		PrefUtil.putInt(context, "ztid1", 20913);
		PrefUtil.putInt(context, "ztid2", 23683);
		PrefUtil.putInt(context, "busid", 129);
		PrefUtil.putString(context, "forumname", "深圳");
	}
}
