/*
 * Builds CREATE TABLE statements as strings for two tables, leaving their execution to the caller.
 * Both statements use if not exists, so running one against a database that already has the table
 * changes nothing, and new columns are not added.
 */
package com.solrano.fleamarket.database;

public class TableSchema {
	/**
	 * Columns for one topic: forum and location fields, contact details, price and salary, title
	 * and content, attachment file fields and a status.
	 */
	public static String topicTableSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("fleamarket_topic");
		sql.append("(");
		// _id is the row-id column name that Android's CursorAdapter requires.
		sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		sql.append("forumid").append(" INTEGER,");
		sql.append("province").append(" VARCHAR(250),");
		sql.append("city").append(" VARCHAR(250),");
		sql.append("district").append(" VARCHAR(250),");
		sql.append("lon").append(" DOUBLE,");
		sql.append("lat").append(" DOUBLE,");
		sql.append("location").append(" VARCHAR(250),");
		sql.append("cid").append(" INTEGER,");
		sql.append("cateid").append(" INTEGER,");
		
		sql.append("phone").append(" VARCHAR(250),");
		sql.append("qq").append(" VARCHAR(250),");
		sql.append("price").append(" DOUBLE,");
		sql.append("salary").append(" VARCHAR(250),");
		sql.append("title").append(" VARCHAR(250),");
		sql.append("content").append(" VARCHAR(250),");
		
		sql.append("exid").append(" VARCHAR(250),");
		sql.append("prevpath").append(" VARCHAR(250),");
		sql.append("actpath").append(" VARCHAR(250),");
		sql.append("fileext").append(" VARCHAR(250),");
		sql.append("filesize").append(" VARCHAR(250),");
		sql.append("filetitle").append(" VARCHAR(250),");
		// The last column has no trailing comma, so adding a column after it also means adding a
		// comma here.
		sql.append("status").append(" INTEGER");
		
		sql.append(")");
		return sql.toString();
	}

	/**
	 * Keyed by replyid, so inserting a reply id that is already stored fails instead of creating a
	 * duplicate row.
	 */
	public static String replyPushTableSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("my_rlypush");
		sql.append("(");
		// Only the exact type INTEGER PRIMARY KEY aliases SQLite's rowid, so this BIGINT key does
		// not autoincrement and each insert must supply replyid.
		sql.append("replyid").append(" BIGINT PRIMARY KEY ,");
		sql.append("flag").append(" INTEGER,");
		sql.append("topicid").append(" BIGINT,");
		sql.append("sid").append("  INTEGER,");
		sql.append("act_content").append(" VARCHAR(250),");
		sql.append("act_userid").append(" BIGINT,");
		sql.append("quote_content").append(" VARCHAR(250),");
		sql.append("userid").append(" BIGINT,");
		sql.append("pushsenderid").append(" INTEGER,");
		sql.append("writetime").append("  BIGINT");

		sql.append(")");
		return sql.toString();
	}
}
