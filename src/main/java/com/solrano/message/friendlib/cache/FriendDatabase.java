/*
 * Lazily opens one shared SQLite handle on the friend database under AppStorage.dbDir, creating
 * the five tables when the stored version is below 2. While the file exists and the handle is
 * open, the cached handle is reused; otherwise it is dropped through handleDbFailure and reopened.
 * Every instance method synchronizes on the singleton, so opening, failure handling and closing
 * never interleave.
 */
package com.solrano.message.friendlib.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.common.util.DebugLog;
import com.solrano.message.lexunframeservice.control.AppStorage;
import com.solrano.message.lexunframeservice.control.MsgServiceControl;
import com.solrano.message.lexunframeservice.control.ProcessNameHelper;
import com.solrano.message.lexunframeservice.control.ServiceNotifier;

import java.io.File;

public class FriendDatabase {
	private static FriendDatabase instance;
	private Context context;
	/**
	 * Written with setVersion after creation; a file reporting 2 or more is returned without
	 * touching its tables.
	 */
	private final int version = 2;
	private SQLiteDatabase database;

	private FriendDatabase(Context context) {
		this.context = context;
	}

	public synchronized static FriendDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new FriendDatabase(context);
		}
		return instance;
	}
	
	/**
	 * Closes the handle, then calls clearSession(3) directly when running in the process named
	 * after the package, otherwise sends notification 11 with "3" to the service; exceptions are
	 * only logged.
	 */
	private synchronized void handleDbFailure() {
		try {
			closeDatabase();
			String processName = ProcessNameHelper.getCurrentProcessName(context);
			if (context.getPackageName().equals(processName)) {
				MsgServiceControl.getInstance(context).clearSession(3);
			} else {
				ServiceNotifier.getInstance(context).notifyService(11, "3");
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	public synchronized SQLiteDatabase getDatabase() {
		return openDatabase();
	}

	public synchronized SQLiteDatabase openDatabase() {
		File dir = new File(AppStorage.dbDir);

		File dbFile = new File(AppStorage.dbDir + File.separator
				+ "lexunfriend.db");

		// A handle whose file is gone or that is closed goes through handleDbFailure and is
		// reopened below.
		if (database != null) {
			if (!dbFile.exists() || !database.isOpen()) {
				handleDbFailure();
			} else {
				return database;
			}
		}

		if (!dir.exists()) {
			dir.mkdirs();
		}

		try {
			if (dbFile.exists()) {
				database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
				if (database != null) {
					int oldVersion = database.getVersion();
					if (oldVersion >= version) {
						return database;
					} else if (oldVersion <= 1) { // 如果以外的话，删除并创建
						database.execSQL("drop table t_friend");
						database.execSQL("drop table t_friend_temp");
						database.execSQL("drop table t_friend_black");
						database.execSQL("drop table t_friend_type");
						database.execSQL("drop table t_myinfo");
					}
				}
			} else {
				dbFile.createNewFile();
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}

		try {
			if (dbFile.exists()) {
				if (database == null || !database.isOpen()) {
					database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
				}
				if (database != null) {
					database.execSQL(FriendSchema.createFriendTableSql()); // 好友表
					database.execSQL(FriendSchema.createFriendTempTableSql());
					database.execSQL(FriendSchema.createFriendBlackTableSql());
					database.execSQL(FriendSchema.createFriendTypeTableSql());
					database.execSQL(FriendSchema.createMyInfoTableSql());					
					// Reached only if every CREATE TABLE succeeded; a CREATE on an existing table
					// throws and the version stays unchanged.
					database.setVersion(version);
					return database;
				}
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		return database;
	}
	
	/**
	 * With no handle, the NullPointerException from close is caught and logged; the field becomes
	 * null either way.
	 */
	public synchronized void closeDatabase() {
		try {
			database.close();
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		database = null;
	}
	
}
