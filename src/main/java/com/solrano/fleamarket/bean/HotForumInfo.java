/*
 * Forum entry holding an id, a forum name and a province, city and district, all set through the
 * one constructor.
 */
package com.solrano.fleamarket.bean;

public class HotForumInfo {
	public int id=0;
	public String forumname="";//论坛名字
	public String province="";//省
	public String cityname="";//市
	public String district="";//区
	public HotForumInfo(int id,String forumname,String province,String cityname,String district){
		this.forumname =forumname;
		this.id =id;
		this.province = province;
		this.cityname = cityname;
		this.district = district;
	}
}
