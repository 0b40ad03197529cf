/*
 * Reads and writes city and forum rows in the table t_cityinfo_page through the shared SQLAdapter
 * singleton. Three readers map each cursor row into a CityInfoBean by column name (forumid,
 * forumname, ztid1, ztid2, busid, alphabet, sort). They return every row, the rows whose forumname
 * contains a substring, or the one row whose forumname matches exactly. inserCityInfoList writes a
 * batch in one transaction, and getCityInfoCount and deleteCityInfoList count and clear the table.
 * The readers catch exceptions and return what they have collected, so a failure gives an empty or
 * partial list, or null.
 */
package com.solrano.fleamarket.ado;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrano.sjgslib.bean.CityInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CityInfoAdo {

	/**
	 * Context passed to SQLAdapter.getInstance on every call. Only the first getInstance call in
	 * the process decides which context the singleton keeps.
	 */
	private Context context;
	
	public CityInfoAdo(Context  _context) {
		this.context = _context;
	}
	
	/**
	 * Returns every row of the table. No ordering is requested, so rows come back in whatever
	 * order SQLite yields them.
	 */
	public List<CityInfoBean> getCtiyInfoList() {
		List<CityInfoBean> CtiyInfoList = new ArrayList<CityInfoBean>();
		Cursor c = null;
		try {
			SQLiteDatabase db = SQLAdapter.getInstance(context)
					.getReadableDatabase();
			// Null columns and a null selection mean all columns of all rows.
			c = db.query("t_cityinfo_page", null,
					null, null, null, null, null);
			// The cursor starts before the first row, so an empty table skips the loop and the
			// method returns an empty list.
			while (c.moveToNext()) {
				CityInfoBean cityBean = new CityInfoBean();
				cityBean.forumid = c.getInt(c
						.getColumnIndex("forumid"));
				cityBean.forumname = c.getString(c
						.getColumnIndex("forumname"));
				cityBean.ztid1 = c.getInt(c
						.getColumnIndex("ztid1"));
				cityBean.ztid2 = c.getInt(c
						.getColumnIndex("ztid2"));
				cityBean.busid = c.getInt(c
						.getColumnIndex("busid"));
				cityBean.alphabet = c.getString(c
						.getColumnIndex("alphabet"));
				cityBean.sort = c.getInt(c
						.getColumnIndex("sort"));
				CtiyInfoList.add(cityBean);
			}
			db.endTransaction();
			db.close();
		} catch (Exception e) {
			// Any exception is printed and swallowed, and the caller gets the rows read before it.
			e.printStackTrace();
		} finally {
			// c stays null if the query itself threw, hence the check.
			if (c != null) {
				c.close();
			}
		}
		return CtiyInfoList;
	}
	
	/**
	 * Substring search: cityname "an" becomes the pattern "%an%" and matches any forumname
	 * containing "an". A null cityname becomes "%null%" through string concatenation.
	 */
	public List<CityInfoBean> getCtiyInfoList(String cityname) {
		List<CityInfoBean> CtiyInfoList = new ArrayList<CityInfoBean>();
		Cursor c = null;
		String select = " forumname like ?"; 
		try {
			SQLiteDatabase db = SQLAdapter.getInstance(context)
					.getReadableDatabase();
			c = db.query("t_cityinfo_page", null,
					select, new String[] { "%" + cityname + "%" }, null, null, null);
			while (c.moveToNext()) {
				CityInfoBean cityBean = new CityInfoBean();
				cityBean.forumid = c.getInt(c
						.getColumnIndex("forumid"));
				cityBean.forumname = c.getString(c
						.getColumnIndex("forumname"));
				cityBean.ztid1 = c.getInt(c
						.getColumnIndex("ztid1"));
				cityBean.ztid2 = c.getInt(c
						.getColumnIndex("ztid2"));
				cityBean.busid = c.getInt(c
						.getColumnIndex("busid"));
				cityBean.alphabet = c.getString(c
						.getColumnIndex("alphabet"));
				cityBean.sort = c.getInt(c
						.getColumnIndex("sort"));
				CtiyInfoList.add(cityBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return CtiyInfoList;
	}
	
	/**
	 * Exact-name lookup. If several rows share the name, the loop overwrites bean each time, so
	 * the last row returned wins. No match leaves bean null. A null name is turned into the text
	 * "null" by String.valueOf.
	 */
	public CityInfoBean getCtiyInfo(String cityname) {
		CityInfoBean bean = null;
		Cursor c = null;
		String select = " forumname = ?"; 
		try {
			SQLiteDatabase db = SQLAdapter.getInstance(context)
					.getReadableDatabase();
			c = db.query("t_cityinfo_page", null,
					select, new String[] { String.valueOf(cityname) }, null, null, null);
			while (c.moveToNext()) {
				CityInfoBean cityBean = new CityInfoBean();
				cityBean.forumid = c.getInt(c
						.getColumnIndex("forumid"));
				cityBean.forumname = c.getString(c
						.getColumnIndex("forumname"));
				cityBean.ztid1 = c.getInt(c
						.getColumnIndex("ztid1"));
				cityBean.ztid2 = c.getInt(c
						.getColumnIndex("ztid2"));
				cityBean.busid = c.getInt(c
						.getColumnIndex("busid"));
				cityBean.alphabet = c.getString(c
						.getColumnIndex("alphabet"));
				cityBean.sort = c.getInt(c
						.getColumnIndex("sort"));
				bean = cityBean;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return bean;
	}

	/**
	 * Returns false for a null list. Returns true when the whole block runs without an exception,
	 * including for an empty list, which commits nothing.
	 */
	public boolean inserCityInfoList(List<CityInfoBean> attach) {
		try {
			if (attach != null) {
				SQLiteDatabase db = SQLAdapter.getInstance(context)
						.getWriteDatabase();
				db.beginTransaction();
				try {
					for (CityInfoBean bean : attach) {
						ContentValues values = new ContentValues();
						values.put("forumid",
								bean.forumid);
						values.put("forumname",
								bean.forumname);
						values.put("ztid1", bean.ztid1);
						values.put("ztid2", bean.ztid2);
						values.put("busid", bean.busid);
						values.put("alphabet",
								bean.alphabet);
						values.put("sort", bean.sort);
						// db.insert reports a failed row by returning -1 rather than throwing, so
						// the remaining rows still go into the same transaction.
						db.insert("t_cityinfo_page", null,
								values);
					}
					db.setTransactionSuccessful();
				} finally {
					// The transaction ends either way; if setTransactionSuccessful was not
					// reached, the whole batch rolls back.
					db.endTransaction();
				}
				db.close();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public Long getCityInfoCount() {
		SQLiteDatabase db = SQLAdapter.getInstance(context).getReadableDatabase();
		// count(*) always yields exactly one row, so moveToFirst succeeds even on an empty table
		// and the count is 0.
		Cursor cursor = db.rawQuery("select count(*)from "
				+ "t_cityinfo_page", null);
		cursor.moveToFirst();
		Long count = cursor.getLong(0);
		cursor.close();
		return count;
	} 
	
	/**
	 * A null where clause deletes every row of the table.
	 */
	public void deleteCityInfoList() {
		SQLiteDatabase db = SQLAdapter.getInstance(context).getWriteDatabase();
		db.delete("t_cityinfo_page", null, null);
		Log.v("CityInfoAdo", "删除cityinfo数据");
		db.close();
	}
}
