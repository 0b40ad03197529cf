/*
 * Opens one SQLite database at schema version 8 through the platform open-helper, and creates
 * every application table from TableSql statements the first time the file is made. On an upgrade
 * it empties the phone-type table, resets that table's autoincrement counter, drops the draft
 * table and then runs the full creation list again. The constructor opens a writable connection at
 * once so that write-ahead logging is switched on before any DAO uses the database.
 */
package com.solrano.sjgslib.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Back-reference to the owning manager, set once in the constructor and not read anywhere in
	 * this class.
	 */
	final DatabaseManager manager;

	/**
	 * Create a helper object to create, open, and/or manage a database.
	 */
	@SuppressLint("NewApi")
	public DatabaseHelper(DatabaseManager manager, Context context) {
		// Version 8 is the schema number: when an installed database has a lower number, the
		// framework calls onUpgrade instead of onCreate.
		super(context, "lxphonebbs.db", null, 8);
		this.manager = manager;
		try {
			// enableWriteAheadLogging exists only from API 11, so older devices skip it; any
			// failure while opening here is printed and swallowed, and later getWritableDatabase
			// calls try to open again.
			if (Build.VERSION.SDK_INT >= 11) {
				getWritableDatabase().enableWriteAheadLogging();// 设置支持日志预写模式
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onUpgrade calls this whole list again on a database that still holds every table except
		// the dropped draft table.
		db.execSQL(TableSql.createTopicDraftTable());
		db.execSQL(TableSql.createMessageTable());
		db.execSQL(TableSql.createForumConfigTable());
		db.execSQL(TableSql.createAttachmentInfoTable());

		db.execSQL(TableSql.createForumTable());
		db.execSQL(TableSql.createPhoneTypeTable());

		db.execSQL(TableSql.createForumListTable());
		db.execSQL(TableSql.createShopConfigTable());
		db.execSQL(TableSql.createForumParamTable());
		db.execSQL(TableSql.createSearchForumTable());
		db.execSQL(TableSql.createSearchRecordTable());
		db.execSQL(TableSql.createFunctionTable());
		db.execSQL(TableSql.createFunctionRelationTable());
		db.execSQL(TableSql.createDraftAttachmentTable());
		db.execSQL(TableSql.createHistoryTable());
		db.execSQL(TableSql.createSclubCateTable());
		db.execSQL(TableSql.createSclubAreaTable());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 更新只需要把已存在的数据库表删除,并重新创建即可。
		try {
			// 清除记录表
			db.execSQL("delete from  t_phonetype");
			// 清除自动增长记录，以便重新从1开始自动增长
			db.execSQL("update sqlite_sequence SET seq = 0 where name = 't_phonetype'");
			// 删除草稿箱
			db.execSQL("drop table t_topicdraft_new");
			onCreate(db);
		} catch (Exception e) {
			e.printStackTrace();
			// If any of the three cleanup statements throws, the steps after it are skipped, and
			// table creation still runs.
			onCreate(db);
		}
	}
}
