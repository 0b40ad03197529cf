/*
 * Holds the DDL for the five friend tables and the content-provider authority read by the table
 * URI classes. Each create method builds one CREATE TABLE statement without IF NOT EXISTS, so
 * running it on an existing table throws; FriendDatabase checks the version first to avoid that.
 * initAuthority must run before any table class is first loaded, because each class reads
 * authority only once, into a static URI.
 */
package com.solrano.message.friendlib.cache;

import android.content.Context;
import android.text.TextUtils;

import com.solrano.common.util.DebugLog;
import com.solrano.message.lexunframeservice.control.ServiceConstants;

public class FriendSchema {

	/**
	 * Empty until initAuthority succeeds; read in the static initializers of FriendTable,
	 * FriendTempTable, FriendBlackTable and MyInfoTable.
	 */
	public static String authority = "";

	/**
	 * FriNick and sort_key are NOT NULL, so every insert must supply both; times are BIGINT.
	 */
	public static String createFriendTableSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE t_friend(");
		builder.append("ItemNo INTEGER,");
		builder.append("UserId INTEGER,");
		builder.append("TypeId INTEGER,");
		builder.append("FriUserId INTEGER,");
		builder.append("FriNick  VARCHAR(200) NOT NULL,");
		builder.append("DateAndTime BIGINT,");
		builder.append("Lastupdatetime BIGINT,");

		builder.append("RelationsType INTEGER,");
		builder.append("Membertype INTEGER,");
		builder.append("Rank INTEGER,");
		builder.append("Img VARCHAR(200),");
		builder.append("IsOnline INTEGER,");
		builder.append("BackImg VARCHAR(200),");
		builder.append("SignName VARCHAR(200),");
		builder.append("MemoNick VARCHAR(200),");
		builder.append("Sex INTEGER,");
		builder.append("Birth VARCHAR(20),");
		builder.append("CityId INTEGER,");
		builder.append("CityName VARCHAR(50),");
		builder.append("CityCode  VARCHAR(20),");
		builder.append("AddTime BIGINT,");
		builder.append("sort_key VARCHAR(200) NOT NULL);");
		return builder.toString();
	}

	/**
	 * Same columns as t_friend up to CityCode, without AddTime and sort_key.
	 */
	public static String createFriendTempTableSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE t_friend_temp(");
		builder.append("ItemNo INTEGER,");
		builder.append("UserId INTEGER,");
		builder.append("TypeId INTEGER,");
		builder.append("FriUserId INTEGER,");
		builder.append("FriNick  VARCHAR(200) NOT NULL,");
		builder.append("DateAndTime BIGINT,");
		builder.append("Lastupdatetime BIGINT,");

		builder.append("RelationsType INTEGER,");
		builder.append("Membertype INTEGER,");
		builder.append("Rank INTEGER,");
		builder.append("Img VARCHAR(200),");
		builder.append("IsOnline INTEGER,");
		builder.append("BackImg VARCHAR(200),");
		builder.append("SignName VARCHAR(200),");
		builder.append("MemoNick VARCHAR(200),");
		builder.append("Sex INTEGER,");
		builder.append("Birth VARCHAR(20),");
		builder.append("CityId INTEGER,");
		builder.append("CityName VARCHAR(50),");
		builder.append("CityCode  VARCHAR(20));");
		return builder.toString();
	}


	/**
	 * Friend groups: TypeId and UserId with a required TypeName, and no key constraint.
	 */
	public static String createFriendTypeTableSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE t_friend_type(");
		builder.append("TypeId INTEGER,");
		builder.append("UserId INTEGER,");
		builder.append("TypeName VARCHAR(200) NOT NULL);");
		return builder.toString();
	}

	/**
	 * Here DateAndTime is VARCHAR(20), and every text column, Img included, is NOT NULL.
	 */
	public static String createFriendBlackTableSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE t_friend_black(");
		builder.append("ItemNo INTEGER,");
		builder.append("UserId INTEGER,");
		builder.append("FriUserId INTEGER,");
		builder.append("FriNick VARCHAR(200) NOT NULL,");
		builder.append("DateAndTime VARCHAR(20) NOT NULL,");
		builder.append("Img VARCHAR(200) NOT NULL,");
		builder.append("sort_key VARCHAR(200) NOT NULL);");
		return builder.toString();
	}

	/**
	 * One profile row's columns plus FriCount; none is NOT NULL.
	 */
	public static String createMyInfoTableSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE t_myinfo(");
		builder.append("UserId INTEGER,");
		builder.append("Nick VARCHAR(200),");
		builder.append("SignName VARCHAR(200),");
		builder.append("Img VARCHAR(200),");
		builder.append("Sex INTEGER,");
		builder.append("BackImg VARCHAR(200),");
		builder.append("AddTime BIGINT,");
		builder.append("Birth VARCHAR(20),");
		builder.append("Isonline INTEGER,");
		builder.append("CityId INTEGER,");
		builder.append("FriCount INTEGER,");
		builder.append("CityName VARCHAR(50),");
		builder.append("CityCode VARCHAR(20));");
		return builder.toString();
	}

	/**
	 * Acts only while authority is empty, so the first non-empty value sticks: AUTHORITY_PREFIX
	 * followed by the package name. An empty package name or an exception leaves it empty.
	 */
	public static void initAuthority(Context context) {
		if (TextUtils.isEmpty(authority)) {
			try {
				String packageName = context.getPackageName();
				if (!TextUtils.isEmpty(packageName)) {
					authority = ServiceConstants.AUTHORITY_PREFIX
							+ packageName;
				} else {
					authority = "";
				}
			} catch (Exception e) {
				authority = "";
				DebugLog.logException(e);
			}
		}
	}
}
