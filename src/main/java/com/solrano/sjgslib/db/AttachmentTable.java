/*
 * Builds the create statement for t_attachment, which holds per-draft attachment rows and is
 * reused by TableSql.createDraftAttachmentTable.
 */
package com.solrano.sjgslib.db;

/**
 * 草稿附件表t_attachment, 草稿(Draftid)下的每个附件一行。<br>
 * 发帖中心数据库与跳蚤市场数据库共用此建表语句。
 */
public class AttachmentTable {

	public static String createTableSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("t_attachment");
		sql.append("(");
		sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		// Draftid is a plain INTEGER with no foreign key, so removing a draft row leaves its
		// attachments in place. The columns after _id match TopicAttachmentBean's fields one for
		// one.
		sql.append("Draftid").append(" INTEGER,");
		sql.append("Title").append(" VARCHAR(250),");
		sql.append("Localurl").append(" VARCHAR(500),");
		sql.append("Httpurl").append(" VARCHAR(500),");
		sql.append("Httpprevurl").append(" VARCHAR(500),");
		sql.append("exrid").append(" INTEGER,");
		sql.append("exfiletype").append(" VARCHAR(50),");
		sql.append("FileSize").append(" INTEGER,");
		sql.append("Uploadsize").append(" INTEGER,");
		sql.append("Status").append(" INTEGER,");
		sql.append("Isshow").append(" INTEGER,");
		sql.append("AddTime").append(" INTEGER");
		sql.append(")");
		return sql.toString();
	}
}
