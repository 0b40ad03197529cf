/*
 * Process-wide singleton over one DatabaseHelper, so all callers share the same SQLite helper and
 * its connection.
 */
package com.solrano.fleamarket.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {
	private static Object lock = new Object();
	private static DatabaseManager instance;
	private final DatabaseHelper helper;
	Context context;

	private DatabaseManager(Context context){
		this.context = context;
		helper = new DatabaseHelper(this, this.context);
	}

	
	
	public static DatabaseManager getInstance(Context context){
		synchronized(lock){
			if(instance == null){
				// The Context from the first call is kept, and contexts passed in later calls are
				// ignored.
				instance = new DatabaseManager(context);
			}
			return instance;
		}
	}

	
	/**
	 * The helper creates or upgrades the database on its first open.
	 */
	public SQLiteDatabase getWritableDb(){
		return helper.getWritableDatabase();
	}
	
	public SQLiteDatabase getReadableDb(){
		return helper.getReadableDatabase();
	}

}
