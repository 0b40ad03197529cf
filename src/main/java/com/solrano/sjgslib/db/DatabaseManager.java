/*
 * Process-wide holder for a single DatabaseHelper, built lazily under a static lock on the first
 * getInstance call; later calls return the same manager whatever context they pass. DAOs take
 * connections from it and also lock on its helper.
 */
package com.solrano.sjgslib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 控制只创建一个DatabaseHelper数据库访问对象<br>
 * 确保只有一个实例的对象被创建<br>
 * 
 */
public class DatabaseManager {

	private final DatabaseHelper helper;
	/**
	 * 数据库管理实例对象
	 */
	private static DatabaseManager instance;

	/**
	 * 执行创建锁
	 */
	private static Object lock = new Object();

	private Context context;

	private DatabaseManager(Context context) {
		this.context = context;
		helper = new DatabaseHelper(this, this.context);
	}

	/**
	 * 获取单例的DatabaseManager实例
	 */
	public static DatabaseManager getInstance(Context context) {
		// Checking for null while holding the lock means two threads racing on first access still
		// build only one helper.
		synchronized (lock) {
			if (instance == null) {
				instance = new DatabaseManager(context);
			}
			return instance;
		}
	}

	public DatabaseHelper getHelper() {
		return helper;
	}

	public synchronized SQLiteDatabase getWritableDb() {
		return helper.getWritableDatabase();
	}

	public synchronized SQLiteDatabase getReadableDb() {
		return helper.getReadableDatabase();
	}
}
