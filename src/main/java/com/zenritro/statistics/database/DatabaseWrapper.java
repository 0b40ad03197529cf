package com.zenritro.statistics.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.common.util.DebugLog;

/**
 * Wrapper of SQL Database.
 * 
 */
public class DatabaseWrapper {
	/**
	 * DatabaseHelper used to push down the construct parameters into.
	 */
	protected DatabaseHelper dbHelper;

	/**
	 * Database the operations of this wrapper run on. The implementations of
	 * methods like {@code insert}, {@code update} and {@code query} rely on
	 * this {@code database}.
	 */
	protected SQLiteDatabase database;

	/**
	 * Method to access the update operation of the {@link SQLiteDatabase}.
	 * 
	 * @param table
	 *            update table
	 * @param values
	 *            ContentValue
	 * @param whereClause
	 *            WHERE conditions
	 * @param whereArgs
	 *            WHERE arguments
	 * @return affected rows
	 */
	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		return database.update(table, values, whereClause, whereArgs);
	}

	/**
	 * Method to access the insert operation of the {@link SQLiteDatabase}.
	 * 
	 * @param table
	 *            table to insert into
	 * @param values
	 *            ContentValue
	 * @return row id of the inserted entry if success, otherwise -1
	 */
	public long insert(String table, ContentValues values) {
		// -1 matches the SQLiteDatabase.insert failure value, so a caught exception and a rejected
		// insert look the same to callers.
		long key = -1;
		try {
			// With no null-column hack, an empty ContentValues cannot form a row, so the insert
			// fails and -1 is returned.
			key = database.insert(table, null, values);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		return key;
	}

	/**
	 * Method to access the query operation of the {@link SQLiteDatabase}.
	 * 
	 * @param table
	 *            table to query
	 * @param columns
	 *            columns to query, null for all
	 * @param selection
	 *            WHERE conditions
	 * @param selectionArgs
	 *            WHERE arguments
	 * @param orderBy
	 *            ORDER BY parameter
	 * @return {@link Cursor} of the query result
	 */
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String orderBy) {
		// No GROUP BY, HAVING or LIMIT is applied. The caller owns the returned Cursor and must
		// close it.
		return database.query(table, columns, selection, selectionArgs, null,
				null, orderBy, null);
	}

	/**
	 * Method to close the database.
	 */
	public void close() {
		// Closing through the helper also closes the database it opened.
		dbHelper.close();
	}

	/**
	 * @see {@link SQLiteDatabase}
	 */
	public void beginTransaction() {
		// Transaction calls log failures and return normally, so callers get no signal that a
		// begin, mark or end step failed.
		try {
			database.beginTransaction();
		} catch (Exception e) {
			DebugLog.logException(e);
		}

	}

	/**
	 * @see {@link SQLiteDatabase}
	 */
	public void setTransactionSuccessful() {
		try {
			database.setTransactionSuccessful();
		} catch (Exception e) {
			DebugLog.logException(e);
		}

	}

	/**
	 * @see {@link SQLiteDatabase}
	 */
	public void endTransaction() {
		try {
			// Commits only if setTransactionSuccessful was called since the matching begin;
			// otherwise the work is rolled back.
			database.endTransaction();
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}
}
