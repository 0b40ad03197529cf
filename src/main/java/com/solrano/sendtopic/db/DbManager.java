/*
 * Opens the app's file-manager SQLite database through a single, lazily created helper instance.
 * onCreate builds both tables. Any version change drops and recreates them, which loses their
 * rows.
 */
package com.solrano.sendtopic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 文件管理数据库：相册表 t_filemanager_picdir 和扫描到的文件表 t_filemanager_file。
 */
public class DbManager extends SQLiteOpenHelper {
	static final String DB_NAME = "filemanager.db";
	static final int DB_VERSION = 1;

	public static final String TABLE_PICDIR = "t_filemanager_picdir";
	public static final String TABLE_FILE = "t_filemanager_file";

	private static DbManager instance;

	private DbManager(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Synchronized so that concurrent first calls share one helper. The application context is
	 * used, so the static field holds no Activity.
	 */
	public static synchronized DbManager getInstance(Context context) {
		if (instance == null) {
			instance = new DbManager(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// dirpath is the primary key, so each directory has one album row. In the file table,
		// filepathandname is unique, so each path is recorded once.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PICDIR
				+ " (dirpath TEXT PRIMARY KEY, dirshortname TEXT, newnum INTEGER DEFAULT 0, prevpic TEXT, nums INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FILE
				+ " (fileid INTEGER PRIMARY KEY AUTOINCREMENT, filepathandname TEXT UNIQUE, filepath TEXT, dirpath TEXT,"
				+ " prevpath TEXT, ftype INTEGER, flag INTEGER DEFAULT 0, credate INTEGER, size INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PICDIR);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FILE);
		onCreate(db);
	}
}
