/*
 * Builds the create statements for the local posting database's tables, with one static method per
 * table. Each call assembles a fresh StringBuffer and returns a single statement, so the methods
 * share no state and can run in any order; the caller executes each string. Every table has an
 * autoincrement _id and ends with an AddTime INTEGER column.
 */
package com.solrano.sjgslib.db;

/**
 * 发帖中心数据库(lxphonebbs.db)的建表语句。<br>
 * 都带 if not exists, 升级时重新执行不会影响已有的表。
 */
public class TableSql {

	/** 草稿箱表 */
	public static String createTopicDraftTable() {
		StringBuffer sql = new StringBuffer();
		// Because of if not exists, running this on a database that already has the table keeps
		// the old schema. A column added here is never added to an existing table by this
		// statement.
		sql.append("create table if not exists ");
		sql.append("t_topicdraft_new");
		sql.append("(");
		// These are the columns TopicDraftDao.toValues writes and readDraft reads by name, so
		// renaming one here must be matched there.
		sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		sql.append("Userid").append(" INTEGER,");
		sql.append("Forumid").append(" INTEGER,");
		// SQLite does not enforce VARCHAR lengths, so 250 is a hint rather than a limit. The long
		// text fields below use TEXT.
		sql.append("Forumname").append(" VARCHAR(250),");
		sql.append("Cid").append(" INTEGER,");
		sql.append("Classid").append(" INTEGER,");
		sql.append("Title").append(" VARCHAR(250),");
		sql.append("Content").append(" TEXT,");
		sql.append("Score").append(" INTEGER,");
		sql.append("Rlyscore").append(" INTEGER,");
		sql.append("HideContent").append(" TEXT,");
		sql.append("VoteContent").append(" TEXT,");
		sql.append("Status").append(" INTEGER,");
		sql.append("Lxstone").append(" INTEGER,");
		sql.append("Actscore").append(" INTEGER,");
		// TopicDraftDao stores System.currentTimeMillis() here when the bean carries no time, and
		// orders the draft list by this column.
		sql.append("AddTime").append(" INTEGER");
		sql.append(")");
		return sql.toString();
	}

	/** 消息表 */
	public static String createMessageTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("t_message");
		sql.append("(");
		sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		sql.append("Userid").append(" INTEGER,");
		// Msgid is stored apart from the autoincrement _id, so the local key stays independent of
		// it.
		sql.append("Msgid").append(" INTEGER,");
		sql.append("Title").append(" VARCHAR(250),");
		sql.append("Content").append(" TEXT,");
		sql.append("Isread").append(" INTEGER,");
		sql.append("AddTime").append(" INTEGER");
		sql.append(")");
		return sql.toString();
	}

	/** 论坛配置表 */
	public static String createForumConfigTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("t_forumconfig");
		sql.append("(");
		sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		// Holds the same forum id, name, ztid pair and business id as the city cache table in
		// PhoneBBSData, without its alphabet and sort columns.
		sql.append("Forumid").append(" INTEGER,");
		sql.append("Forumname").append(" VARCHAR(250),");
		sql.append("Ztid1").append(" INTEGER,");
		sql.append("Ztid2").append(" INTEGER,");
		sql.append("Busid").append(" INTEGER,");
		sql.append("AddTime").append(" INTEGER");
		sql.append(")");
		return sql.toString();
	}

	/** 已上传的附件信息表 */
	public static String createAttachmentInfoTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("t_attachmentinfo");
		sql.append("(");
		sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		// Keeps the uploaded-file fields of t_attachment but has no Draftid, Localurl, Uploadsize,
		// Status or Isshow columns, so these rows are not tied to any draft.
		sql.append("exrid").append(" INTEGER,");
		sql.append("Title").append(" VARCHAR(250),");
		sql.append("Httpurl").append(" VARCHAR(500),");
		sql.append("Httpprevurl").append(" VARCHAR(500),");
		sql.append("exfiletype").append(" VARCHAR(50),");
		sql.append("FileSize").append(" INTEGER,");
		sql.append("AddTime").append(" INTEGER");
		sql.append(")");
		return sql.toString();
	}

	/** 论坛表 */
	public static String createForumTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("t_forum");
		sql.append("(");
		sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		// t_forum and t_searchforum below have identical columns, and t_forumlist only adds Sort.
		// None of these tables declares a unique constraint beyond _id, so the same Forumid can
		// appear in several rows.
		sql.append("Forumid").append(" INTEGER,");
		sql.append("Forumname").append(" VARCHAR(250),");
		sql.append("AddTime").append(" INTEGER");
		sql.append(")");
		return sql.toString();
	}

	/** 机型表 */
	public static String createPhoneTypeTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("t_phonetype");
		sql.append("(");
		sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		// Typeid and Typename form a plain id-to-name lookup, like the forum tables.
		sql.append("Typeid").append(" INTEGER,");
		sql.append("Typename").append(" VARCHAR(250),");
		sql.append("AddTime").append(" INTEGER");
		sql.append(")");
		return sql.toString();
	}

	/** 论坛列表 */
	public static String createForumListTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("t_forumlist");
		sql.append("(");
		sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		sql.append("Forumid").append(" INTEGER,");
		sql.append("Forumname").append(" VARCHAR(250),");
		sql.append("Sort").append(" INTEGER,");
		sql.append("AddTime").append(" INTEGER");
		sql.append(")");
		return sql.toString();
	}

	/** 商家配置表 */
	public static String createShopConfigTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("t_shopconfig");
		sql.append("(");
		sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		// Stores Name/Value pairs per business id. t_forumparam below repeats this layout, keyed
		// by Forumid instead.
		sql.append("Busid").append(" INTEGER,");
		sql.append("Name").append(" VARCHAR(250),");
		sql.append("Value").append(" VARCHAR(500),");
		sql.append("AddTime").append(" INTEGER");
		sql.append(")");
		return sql.toString();
	}

	/** 论坛参数表 */
	public static String createForumParamTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("t_forumparam");
		sql.append("(");
		sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		sql.append("Forumid").append(" INTEGER,");
		sql.append("Name").append(" VARCHAR(250),");
		sql.append("Value").append(" VARCHAR(500),");
		sql.append("AddTime").append(" INTEGER");
		sql.append(")");
		return sql.toString();
	}

	/** 论坛搜索记录表 */
	public static String createSearchForumTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("t_searchforum");
		sql.append("(");
		sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		sql.append("Forumid").append(" INTEGER,");
		sql.append("Forumname").append(" VARCHAR(250),");
		sql.append("AddTime").append(" INTEGER");
		sql.append(")");
		return sql.toString();
	}

	/** 搜索记录表 */
	public static String createSearchRecordTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("t_searchrecord");
		sql.append("(");
		sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		// SearchRecordBean has no field for searchtype; its other fields line up with keyword,
		// times and AddTime.
		sql.append("searchtype").append(" INTEGER,");
		sql.append("keyword").append(" VARCHAR(250),");
		sql.append("times").append(" INTEGER,");
		sql.append("AddTime").append(" INTEGER");
		sql.append(")");
		return sql.toString();
	}

	/** 功能表 */
	public static String createFunctionTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("t_function");
		sql.append("(");
		sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		sql.append("Functionid").append(" INTEGER,");
		sql.append("Name").append(" VARCHAR(250),");
		sql.append("Url").append(" VARCHAR(500),");
		sql.append("AddTime").append(" INTEGER");
		sql.append(")");
		return sql.toString();
	}

	/** 功能关系表 */
	public static String createFunctionRelationTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("t_functionrelation");
		sql.append("(");
		sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		// Stores a Functionid together with a Parentid and a Sort value. No constraint ties either
		// id to rows in t_function.
		sql.append("Functionid").append(" INTEGER,");
		sql.append("Parentid").append(" INTEGER,");
		sql.append("Sort").append(" INTEGER,");
		sql.append("AddTime").append(" INTEGER");
		sql.append(")");
		return sql.toString();
	}

	/** 草稿附件表 */
	public static String createDraftAttachmentTable() {
		// Delegates to AttachmentTable, so every database built from that class gets the identical
		// t_attachment schema.
		return AttachmentTable.createTableSql();
	}

	/** 浏览历史表 */
	public static String createHistoryTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("t_history");
		sql.append("(");
		sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		// Only Topicid and Title are kept for each entry. With no unique constraint, the same
		// topic can be stored in several rows.
		sql.append("Topicid").append(" INTEGER,");
		sql.append("Title").append(" VARCHAR(250),");
		sql.append("AddTime").append(" INTEGER");
		sql.append(")");
		return sql.toString();
	}

	/** 同城分类表 */
	public static String createSclubCateTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("t_sclubcate");
		sql.append("(");
		sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		// The columns after _id match SclubCateBean's cateid, name and addtime.
		sql.append("cateid").append(" INTEGER,");
		sql.append("name").append(" VARCHAR(250),");
		sql.append("AddTime").append(" INTEGER");
		sql.append(")");
		return sql.toString();
	}

	/** 同城分区表 */
	public static String createSclubAreaTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("t_sclubarea");
		sql.append("(");
		sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		// The columns after _id match SclubAreaBean's fields, with AddTime added.
		sql.append("clubid").append(" INTEGER,");
		sql.append("areaid").append(" INTEGER,");
		sql.append("areaname").append(" VARCHAR(250),");
		sql.append("forumid").append(" INTEGER,");
		sql.append("AddTime").append(" INTEGER");
		sql.append(")");
		return sql.toString();
	}
}
