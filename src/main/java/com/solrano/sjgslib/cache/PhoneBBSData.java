/*
 * Builds the create statement for the local city-list cache table. Because of if not exists, the
 * statement can safely run more than once.
 */
package com.solrano.sjgslib.cache;

/**
 * 本地缓存表的建表语句
 */
public class PhoneBBSData {

	/**
	 * 城市列表缓存表t_cityinfo_page, 带 if not exists, 可重复执行
	 */
	public static String GetCityInfoPageSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("t_cityinfo_page");
		sql.append("(");
		// _id is the local row key, and the other seven columns match CityInfoBean's fields one
		// for one.
		sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		sql.append("forumid").append(" INTEGER,");
		sql.append("forumname").append(" VARCHAR(250),");
		sql.append("ztid1").append(" INTEGER,");
		sql.append("ztid2").append(" INTEGER,");
		sql.append("busid").append(" INTEGER,");
		sql.append("alphabet").append(" VARCHAR(50),");
		sql.append("sort").append(" INTEGER");
		sql.append(")");
		return sql.toString();
	}
}
