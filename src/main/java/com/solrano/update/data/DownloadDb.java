/*
 * Stores per-piece download progress in SQLite so an interrupted download can resume. Rows are
 * keyed by download address and piece index. query and update find a row by that pair, isComplete
 * checks every row for one address, and remove deletes them all. Every access method is
 * synchronized on this helper.
 */
package com.solrano.update.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrano.update.bean.Info;

/**
 * 分片下载的进度记录，下载中断后可以从已下载的位置继续
 */
public class DownloadDb extends SQLiteOpenHelper {

	static final String DB_NAME = "update_download.db";
	static final String TABLE = "download_info";

	public DownloadDb(Context context) {
		// Schema version 1; changing it triggers onUpgrade.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, idx INTEGER, done INTEGER, statu INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops all saved progress, so every download restarts from zero.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/**
	 * 查询某个分片的记录，没有时返回null
	 */
	public synchronized Info query(String path, int idx) {
		Cursor c = getReadableDatabase().query(TABLE, new String[] { "done", "statu" },
				"path=? AND idx=?", new String[] { path, String.valueOf(idx) }, null, null, null);
		try {
			if (c.moveToFirst()) {
				return new Info(path, idx, c.getInt(0), c.getInt(1));
			}
			return null;
		} finally {
			c.close();
		}
	}

	/**
	 * Adds a row without checking for an existing one; update changes every row matching path and
	 * idx.
	 */
	public synchronized void insert(Info info) {
		ContentValues values = new ContentValues();
		values.put("path", info.getPath());
		values.put("idx", info.getIdx());
		values.put("done", info.getDone());
		values.put("statu", info.getStatu());
		getWritableDatabase().insert(TABLE, null, values);
	}

	public synchronized void update(Info info) {
		ContentValues values = new ContentValues();
		values.put("done", info.getDone());
		values.put("statu", info.getStatu());
		getWritableDatabase().update(TABLE, values, "path=? AND idx=?",
				new String[] { info.getPath(), String.valueOf(info.getIdx()) });
	}

	/**
	 * 该地址的所有分片都已下载完成
	 */
	public synchronized boolean isComplete(String path) {
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT COUNT(*), SUM(CASE WHEN statu=1 THEN 1 ELSE 0 END) FROM " + TABLE + " WHERE path=?",
				new String[] { path });
		try {
			// Needs at least one row, with every row at statu 1. For example, 3 pieces with 2
			// finished give 3 against 2, so false; no rows give false.
			return c.moveToFirst() && c.getInt(0) > 0 && c.getInt(0) == c.getInt(1);
		} finally {
			c.close();
		}
	}

	/**
	 * Deletes every piece row for the address.
	 */
	public synchronized void remove(String path) {
		getWritableDatabase().delete(TABLE, "path=?", new String[] { path });
	}
}
