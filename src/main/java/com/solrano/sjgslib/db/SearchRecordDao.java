/*
 * Keeps search history per search type in t_searchrecord. saveRecord first looks the keyword up
 * through findRecord, then either bumps the existing row's count and timestamp or inserts a new
 * row; getRecords lists a type's entries newest first, and deleteRecords removes one entry or
 * every entry of the type. Each method takes its connection from the DatabaseManager singleton and
 * holds the shared helper's monitor while it touches the database, so calls from different threads
 * run one at a time. Read failures are handled differently: getRecords lets exceptions propagate,
 * while findRecord catches SQL errors and shows a toast.
 */
package com.solrano.sjgslib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.solrano.sjgslib.bean.SearchRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录<br>
 */
public class SearchRecordDao {
	private Context context;

	public SearchRecordDao(Context context) {
		this.context = context;
	}

	/**
	 * 删除指定搜索类型的搜索记录，id大于0时只删除该条记录
	 * 
	 * @param searchtype
	 * @param id
	 * @return
	 */
	public int deleteRecords(int searchtype, int id) {
		SQLiteDatabase db = null;
		int rowCause = 0;
		String where;
		String[] args;
		// An id of 0 or below selects every record of the type; for example deleteRecords(2, 0)
		// clears type 2, while deleteRecords(2, 15) removes at most row 15, and only if that row
		// is of type 2.
		if (id > 0) {
			// 加入id条件
			where = "searchtype=? and _id=?";
			args = new String[] { searchtype + "", id + "" };
		} else {
			// 删除指定类型所有记录
			where = "searchtype=?";
			args = new String[] { searchtype + "" };
		}
		try {
			db = DatabaseManager.getInstance(context).getWritableDb();
			synchronized (DatabaseManager.getInstance(context).getHelper()) {
				// 先开启事务
				db.beginTransaction();
				rowCause = db.delete("t_searchrecord", where, args);
				// The transaction is committed only when rows were removed, and the method returns
				// their count; it also returns 0 when an exception is thrown.
				if (rowCause != 0) {
					db.setTransactionSuccessful();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭事务
			if (db != null) {
				db.endTransaction();
			}
		}
		return rowCause;
	}

	/**
	 * 获取指定搜索类型的所有搜索记录
	 * 
	 * @param searchtype
	 * @return
	 */
	public List<SearchRecordBean> getRecords(int searchtype) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<SearchRecordBean> list = new ArrayList<SearchRecordBean>();
		try {
			db = DatabaseManager.getInstance(context).getReadableDb();
			synchronized (DatabaseManager.getInstance(context).getHelper()) {
				// Rows are sorted by AddTime descending, so the entry most recently saved or
				// bumped comes first.
				cursor = db.query("t_searchrecord", null, "searchtype=?", new String[] { searchtype + "" }, null, null,
						"AddTime desc");
				SearchRecordBean bean;
				while (cursor.moveToNext()) {
					bean = new SearchRecordBean();
					bean.id = cursor.getInt(cursor.getColumnIndex("_id"));
					bean.keyword = cursor.getString(cursor.getColumnIndex("keyword"));
					bean.times = cursor.getInt(cursor.getColumnIndex("times"));
					bean.addtime = cursor.getLong(cursor.getColumnIndex("AddTime"));
					list.add(bean);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 需要判断是否已经存在该搜索记录，有则次数自加1，没有则新增
	 * 
	 * @param searchtype
	 * @param keyword
	 * @return
	 */
	public boolean saveRecord(int searchtype, String keyword) {
		SQLiteDatabase db = null;
		if (keyword == null || keyword.length() == 0) {
			return false;
		}
		boolean result = false;
		// Single quotes are stripped here and again in findRecord so the stored keyword and the
		// lookup key match; for example "it's" is saved and matched as "its".
		keyword = keyword.replace("'", "");
		// The lookup is a separate read that finishes before this method's write transaction
		// begins.
		SearchRecordBean bean = findRecord(searchtype, keyword);
		try {
			db = DatabaseManager.getInstance(context).getWritableDb();
			synchronized (DatabaseManager.getInstance(context).getHelper()) {
				db.beginTransaction();

				if (bean != null) {
					ContentValues values = new ContentValues();
					values.put("keyword", keyword);
					// An existing entry gets times + 1 and a fresh AddTime, which moves it to the
					// top of getRecords; for example a keyword with times 2 becomes times 3.
					values.put("times", bean.times + 1);
					values.put("AddTime", System.currentTimeMillis());
					db.update("t_searchrecord", values, "_id=?", new String[] { bean.id + "" });
				} else {
					ContentValues values = new ContentValues();
					values.put("keyword", keyword);
					values.put("searchtype", searchtype);
					values.put("times", 1);
					values.put("AddTime", System.currentTimeMillis());
					db.insert("t_searchrecord", null, values);
				}
				// The transaction is committed whether the update or insert changed a row or not,
				// so true means only that no exception was thrown.
				db.setTransactionSuccessful();
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
		return result;
	}

	/**
	 * Returns the newest row for this type and keyword, since only the first row of the
	 * AddTime-descending result is read, or null when no row matches; keyword must be non-null
	 * because replace is called on it.
	 */
	public SearchRecordBean findRecord(int searchtype, String keyword) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		SearchRecordBean bean = null;
		// 单引号处理
		keyword = keyword.replace("'", "");
		try {
			db = DatabaseManager.getInstance(context).getReadableDb();
			synchronized (DatabaseManager.getInstance(context).getHelper()) {
				cursor = db.query("t_searchrecord", null, "searchtype=? and keyword=?", new String[] { searchtype + "", keyword },
						null, null, "AddTime desc");
				if (cursor.moveToNext()) {
					bean = new SearchRecordBean();
					bean.id = cursor.getInt(cursor.getColumnIndex("_id"));
					bean.keyword = cursor.getString(cursor.getColumnIndex("keyword"));
					bean.times = cursor.getInt(cursor.getColumnIndex("times"));
					bean.addtime = cursor.getLong(cursor.getColumnIndex("AddTime"));
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// On a query failure the user sees a short toast and null is returned, which leads
			// saveRecord to insert a new row.
			Toast.makeText(context, "数据库异常！请试着重装软件修复！", Toast.LENGTH_SHORT).show();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bean;
	}
}
