/*
 * Stores per-page usage statistics in one SQLite table named statistic and keeps running totals
 * for each page id. The constructor prepares the create statement, builds a StatisticsDatabase
 * helper with it and opens the database. update reads the stored row through queryByPage, which
 * inserts a row when none exists, adds the stored clicks and use time to the new values and writes
 * them back with state 1. loadAll reads every row back as beans, and resetByBeans or
 * resetByPageIds zero the counters and state for given pages. Each write runs inside a transaction
 * begun and ended through the inherited wrapper.
 */
package com.zenritro.statistics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solrano.common.util.DebugLog;
import com.zenritro.statistics.bean.StatisticsBean;
import com.zenritro.statistics.bean.StatisticsCommitBean;
import com.zenritro.statistics.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class StatisticsDao extends DatabaseWrapper {
	private List<String> createStatements;

	public StatisticsDao(String dbName, int dbVersion, Context context) {
		// The create statements must exist before the helper is built, since the helper receives
		// the list in its constructor.
		initCreateStatements();
		dbHelper = new StatisticsDatabase(dbName, dbVersion, createStatements,
				context);
		openDatabase();
	}

	private void initCreateStatements() {
		createStatements = new ArrayList<String>();
		// Rows are keyed by an autoincrement _id, while pageid is what every lookup, update and
		// reset matches on.
		String statistic = "CREATE TABLE IF NOT EXISTS statistic (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "classid VARCHAR(6),"
				+ "classname VARCHAR(10),"
				+ "pageid VARCHAR(10),"
				+ "pagename VARCHAR(10),"
				+ "clicks INTERGER,"
				+ "usetime LONG,"
				+ "state INTERGER)";

		createStatements.add(statistic);
	}

	/**
	 * Overloads used by toUpdateValues to sum stored and new counts, keeping clicks as int and use
	 * time as long.
	 */
	public int add(int a, int b) {
		return a + b;
	}

	public long add(long a, long b) {
		return a + b;
	}

	/**
	 * Looks the column up by name on the cursor's current row, so the cursor must already be
	 * positioned on a row.
	 */
	public String getStringColumn(String column, Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex(column));
	}

	/**
	 * Opens once and is then reused (opened again after close); if opening fails, the error is
	 * logged and database stays null.
	 */
	public void openDatabase() {
		if (database == null || !database.isOpen()) {
			try {
				database = dbHelper.getWritableDatabase();
			} catch (Exception e) {
				DebugLog.log(e);
			}
		}
	}

	public void insert(StatisticsBean bean) {
		openDatabase();
		beginTransaction();
		try {
			// The transaction is marked successful only when insert does not return -1.
			if (insert("statistic", toContentValues(bean)) != -1) {
				setTransactionSuccessful();
			}
		} catch (Exception e) {
			DebugLog.log(e);
		} finally {
			endTransaction();
		}
	}

	/**
	 * Collects each bean's page id in order and delegates; a null page id becomes a null entry
	 * that resetByPageIds skips.
	 */
	public void resetByBeans(List<StatisticsCommitBean> beans) {
		String[] pageids = new String[beans.size()];
		for (int i = 0; i < beans.size(); i++) {
			pageids[i] = beans.get(i).getPageId();
		}
		resetByPageIds(pageids);
	}

	public void resetByPageIds(String[] pageids) {
		// Every row whose pageid matches gets clicks, use time and state set to 0, and the whole
		// loop runs in one transaction.
		ContentValues resetValues = new ContentValues();
		resetValues.put("clicks", "0");
		resetValues.put("usetime", "0");
		resetValues.put("state", 0);
		openDatabase();
		beginTransaction();
		try {
			for (String s : pageids) {
				// a null page id matches no row
				if (s != null) {
					update("statistic", resetValues, "pageid=?",
							new String[] { s });
				}
			}
			// Skipped if any update throws, since the exception jumps straight to the catch.
			setTransactionSuccessful();
		} catch (Exception e) {
			DebugLog.log(e);
		} finally {
			endTransaction();
		}
	}

	public int getIntColumn(String column, Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndex(column));
	}

	/**
	 * Maps every column except _id from the bean; the commit bean is dereferenced directly, so it
	 * must be set.
	 */
	public ContentValues toContentValues(StatisticsBean bean) {
		ContentValues values = new ContentValues();

		values.put("classid", bean.getCommitBean().getClassId());
		values.put("classname", bean.getCommitBean().getClassName());
		values.put("pageid", bean.getCommitBean().getPageId());
		values.put("pagename", bean.getCommitBean().getPageName());

		values.put("clicks", bean.getCommitBean().getClicks());
		values.put("usetime", bean.getCommitBean().getUsetime());

		values.put("state", bean.getState());
		return values;
	}

	/**
	 * Returns an empty list when the table is empty or the query throws; rows read before an
	 * exception stay in the list.
	 */
	public List<StatisticsBean> loadAll() {
		openDatabase();
		Cursor cursor = null;
		List<StatisticsBean> lstBeans = new ArrayList<StatisticsBean>();
		try {
			cursor = query("statistic", null, null, null, null);
			StatisticsBean bean;
			StatisticsCommitBean commitBean;
			while (cursor.moveToNext()) {
				bean = new StatisticsBean();
				commitBean = new StatisticsCommitBean();

				commitBean.setClassId(getStringColumn("classid", cursor));
				commitBean.setClassName(getStringColumn("classname", cursor));
				commitBean.setPageId(getStringColumn("pageid", cursor));
				commitBean.setPageName(getStringColumn("pagename", cursor));
				commitBean.setClicks(getIntColumn("clicks", cursor));
				commitBean.setUsetime(getLongColumn("usetime", cursor));

				bean.setState(getIntColumn("state", cursor));
				bean.setCommitBean(commitBean);
				lstBeans.add(bean);
			}
		} catch (Exception e) {
			DebugLog.log(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return lstBeans;
	}

	public long getLongColumn(String column, Cursor cursor) {
		return cursor.getLong(cursor.getColumnIndex(column));
	}

	/**
	 * Example: a stored row with clicks 3 and usetime 500 and a bean carrying clicks 2 and usetime
	 * 120 change the bean itself to clicks 5, usetime 620 and state 1 before those values are
	 * copied out.
	 */
	public ContentValues toUpdateValues(StatisticsBean bean) {
		ContentValues values = new ContentValues();
		StatisticsBean b = queryByPage(bean);
		// queryByPage hands back the very same bean when it had to insert a new row, and that case
		// skips the sum so the new counts are not added to themselves.
		if (bean != b && b != null) {
			StatisticsCommitBean commitBean = bean.getCommitBean();
			commitBean.setClicks(add(commitBean.getClicks(), b.getCommitBean()
					.getClicks()));
			commitBean.setUsetime(add(commitBean.getUsetime(), b
					.getCommitBean().getUsetime()));
			bean.setState(1);
		}

		values.put("clicks", bean.getCommitBean().getClicks());
		values.put("usetime", bean.getCommitBean().getUsetime());

		values.put("state", bean.getState());
		return values;
	}

	/**
	 * Returns the wrapper's update result, or -1 if an exception came before it was assigned;
	 * being synchronized, two update calls on one dao cannot interleave their reads and writes of
	 * a row's totals.
	 */
	public synchronized long update(StatisticsBean bean) {
		long result = -1;
		String[] args = new String[] { bean.getCommitBean().getPageId() };
		openDatabase();
		beginTransaction();
		try {
			result = update("statistic", toUpdateValues(bean), "pageid=?", args);
			if (result != -1)
				setTransactionSuccessful();
		} catch (Exception e) {
			DebugLog.log(e);
		} finally {
			endTransaction();
		}
		return result;
	}

	/**
	 * Looks up the row for the bean's page id, reading the three requested columns by position in
	 * the order they are listed.
	 */
	public StatisticsBean queryByPage(StatisticsBean bean) {
		Cursor cursor = null;
		StatisticsBean b = null;
		openDatabase();
		try {
			cursor = query("statistic", new String[] { "clicks", "usetime",
					"state" }, "pageid=?",
					new String[] { bean.getCommitBean().getPageId() }, null);

			b = new StatisticsBean();
			StatisticsCommitBean cmBean = new StatisticsCommitBean();

			// Only the first matching row is read; any further rows with the same page id are
			// ignored.
			if (cursor.moveToNext()) {
				cmBean.setClicks(cursor.getInt(0));
				cmBean.setUsetime(cursor.getLong(1));

				b.setState(cursor.getInt(2));
				b.setCommitBean(cmBean);
				cursor.close();
			} else {
				// no stored row yet: insert it and hand back the given bean
				insert(bean);
				b = bean;
			}
		} catch (Exception e) {
			DebugLog.log(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return b;
	}
}
