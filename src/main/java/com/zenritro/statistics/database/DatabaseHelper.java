package com.zenritro.statistics.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrano.common.util.DebugLog;

import java.util.List;

/**
 * Abstract DatabaseHelper that is used to provide a new SQLiteOpenHelper
 * wrapping only the least needed calls.
 * 
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Creates a helper class to manage database creation and version management.
	 * 
	 * @param databaseName
	 *            the name of the database file
	 * @param databaseVersion
	 *            the database version. Note: The database version together with
	 *            the database name uniquely defines the database.
	 * @param createStatements
	 *            alist of create SQLexpressions to create database objects
	 * 
	 * @param context
	 *            {@link Context}
	 */
	protected DatabaseHelper(String databaseName, int databaseVersion,
			List<String> createStatements, Context context) {
		// A null factory gives the default Cursor. The version passed here decides whether
		// onCreate or onUpgrade runs when the database is opened.
		super(context, databaseName, null, databaseVersion);

		sqlStatements = createStatements;
	}

	/**
	 * The SQL statements to create tables used to initialize the database.
	 */
	private List<String> sqlStatements;

	/**
	 * Method that upgrades the schema of the database.
	 * 
	 * @param database
	 *            {@link SQLiteDatabase}
	 * @param oldVersion
	 *            the original version of the database
	 * @param newVersion
	 *            the new version of the database
	 */
	protected abstract void upgradeSchema(SQLiteDatabase database,
			int oldVersion, int newVersion);

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite
	 * .SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		// Both must be set. An empty list is allowed and creates nothing.
		if (sqlStatements == null || database == null) {
			throw new IllegalArgumentException(getClass().getSimpleName()
					+ "\tonCreate()");
		}
		// All statements run in one transaction. If any one throws SQLException, none are kept,
		// and the error is logged and rethrown.
		database.beginTransaction();
		try {
			for (String statement : sqlStatements) {
				database.execSQL(statement);
			}
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			DebugLog.logException(e);
			throw e;
		} finally {
			database.endTransaction();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite
	 * .SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		// SQLiteOpenHelper calls this when the stored version is lower than the one given to the
		// constructor.
		upgradeSchema(database, oldVersion, newVersion);
	}
}
