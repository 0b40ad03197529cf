package com.zenritro.statistics.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenritro.statistics.database.DatabaseHelper;

import java.util.List;

/**
 * 统计数据库帮助类，负责升级时数据库的转换
 */
public class StatisticsDatabase extends DatabaseHelper {

	/**
	 * Statements in mCreateStatements build the schema on first creation.
	 */
	public StatisticsDatabase(String mDatabaseName, int mDatabaseVersion,
			List<String> mCreateStatements, Context context) {
		super(mDatabaseName, mDatabaseVersion, mCreateStatements, context);
	}

	/**
	 * The statistic table keeps its columns across versions, so there is nothing to convert.
	 */
	@Override
	protected void upgradeSchema(SQLiteDatabase database, int oldversion,
			int newversion) {
	}
}
