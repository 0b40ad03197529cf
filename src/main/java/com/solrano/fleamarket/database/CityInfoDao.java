/*
 * Reads and writes city rows in t_cityinfo_page through the database that DatabaseManager hands
 * out, copying the same seven columns to and from CityInfoBean. The read methods do not throw:
 * exceptions are printed, the cursor is closed in a finally block, and the caller gets an empty or
 * partial list, null or zero. saveAll only inserts, inside one transaction; it neither looks for
 * existing rows nor empties the table, which clear does as a separate call.
 */
package com.solrano.fleamarket.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrano.sjgslib.bean.CityInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市信息操作类
 * 
 */
public class CityInfoDao {
	/**
	 * Used only to reach DatabaseManager.getInstance on each call.
	 */
	private Context context;

	public CityInfoDao(Context c) {
		context = c;
	}

	/**
	 * 查询cityinfo
	 * 
	 * @return List<CityInfoBean>
	 */
	public List<CityInfoBean> findAll() {
		// Filled row by row, so if an exception occurs midway the rows read so far are still
		// returned.
		List<CityInfoBean> list = new ArrayList<CityInfoBean>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = DatabaseManager.getInstance(context).getReadableDb();
			// With every argument null this reads all columns of all rows, with no filter and no
			// ordering.
			cursor = db.query("t_cityinfo_page", null, null, null, null, null, null);

			while (cursor.moveToNext()) {
				CityInfoBean cityinfo = new CityInfoBean();
				cityinfo.forumid = cursor.getInt(cursor.getColumnIndex("forumid"));
				cityinfo.forumname = cursor.getString(cursor.getColumnIndex("forumname"));
				cityinfo.ztid1 = cursor.getInt(cursor.getColumnIndex("ztid1"));
				cityinfo.ztid2 = cursor.getInt(cursor.getColumnIndex("ztid2"));
				cityinfo.busid = cursor.getInt(cursor.getColumnIndex("busid"));
				cityinfo.alphabet = cursor.getString(cursor.getColumnIndex("alphabet"));
				cityinfo.sort = cursor.getInt(cursor.getColumnIndex("sort"));

				list.add(cityinfo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Only the cursor is released here; the database stays open.
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * 根据城市名查询
	 * 
	 * @return List<CityInfoBean>
	 */
	public List<CityInfoBean> searchByName(String name) {
		List<CityInfoBean> list = new ArrayList<CityInfoBean>();
		SQLiteDatabase db = null;
		Cursor cursor = null;

		String sql = "";
		sql += " forumname like ?";
		// Wrapping the name in % makes it a substring match: "an" matches any forumname containing
		// "an". A % or _ inside name also acts as a wildcard.
		String[] args = new String[] { "%" + name + "%" };
		try {
			db = DatabaseManager.getInstance(context).getReadableDb();
			cursor = db.query("t_cityinfo_page", null, sql, args, null, null, null);

			while (cursor.moveToNext()) {
				CityInfoBean cityinfo = new CityInfoBean();
				cityinfo.forumid = cursor.getInt(cursor.getColumnIndex("forumid"));
				cityinfo.forumname = cursor.getString(cursor.getColumnIndex("forumname"));
				cityinfo.ztid1 = cursor.getInt(cursor.getColumnIndex("ztid1"));
				cityinfo.ztid2 = cursor.getInt(cursor.getColumnIndex("ztid2"));
				cityinfo.busid = cursor.getInt(cursor.getColumnIndex("busid"));
				cityinfo.alphabet = cursor.getString(cursor.getColumnIndex("alphabet"));
				cityinfo.sort = cursor.getInt(cursor.getColumnIndex("sort"));
				list.add(cityinfo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}
	/**
	 * 一次性保存所有城市
	 * @param cityInfoListBean  要保存的列表
	 * @return boolean  true成功  false失败
	 */
	public boolean saveAll(List<CityInfoBean> cityInfoListBean) {
		try {
			// Stays false for a null list. An empty list still runs an empty transaction and
			// returns true.
			boolean flg = false;
			if (cityInfoListBean != null) {
				SQLiteDatabase db = DatabaseManager.getInstance(context).getWritableDb();
				ContentValues values = null;
				db.beginTransaction();
				try {
					for (CityInfoBean cityInfoBean : cityInfoListBean) {
						values = new ContentValues();
						values.put("forumid", cityInfoBean.forumid);
						values.put("forumname", cityInfoBean.forumname);
						values.put("ztid1", cityInfoBean.ztid1);
						values.put("ztid2", cityInfoBean.ztid2);
						values.put("busid", cityInfoBean.busid);
						values.put("alphabet", cityInfoBean.alphabet);
						values.put("sort", cityInfoBean.sort);
						db.insert("t_cityinfo_page", null, values);
					}
					// Without this mark, endTransaction rolls back every insert in the batch.
					db.setTransactionSuccessful();
				} finally {
					// Sits in finally so that an exception mid-loop still ends the transaction,
					// rolling it back; the outer catch then returns false.
					db.endTransaction();
				}
				flg = true;

			}
			return flg;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}


	/**
	 * 根据城市名查询单个城市
	 * 
	 * @return CityInfoBean
	 */
	public CityInfoBean findByName(String name) {
		CityInfoBean cityinfo = null;
		String sql = " forumname = ?";
		// String.valueOf turns a null name into the text "null", which is then matched literally.
		String[] args = new String[] { String.valueOf(name) };
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = DatabaseManager.getInstance(context).getReadableDb();
			cursor = db.query("t_cityinfo_page", null, sql, args, null, null, null);

			// Each match overwrites the previous one, so with duplicate names the last row in
			// cursor order is returned; with no match the result stays null.
			while (cursor.moveToNext()) {
				CityInfoBean bean = new CityInfoBean();
				bean.forumid = cursor.getInt(cursor.getColumnIndex("forumid"));
				bean.forumname = cursor.getString(cursor.getColumnIndex("forumname"));
				bean.ztid1 = cursor.getInt(cursor.getColumnIndex("ztid1"));
				bean.ztid2 = cursor.getInt(cursor.getColumnIndex("ztid2"));
				bean.busid = cursor.getInt(cursor.getColumnIndex("busid"));
				bean.alphabet = cursor.getString(cursor.getColumnIndex("alphabet"));
				bean.sort = cursor.getInt(cursor.getColumnIndex("sort"));
				cityinfo = bean;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return cityinfo;

	}

	
	/**
	 * 查询CityInfo表的记录数目
	 * 
	 * @return long
	 */
	public Long count2() {
		// Returned unchanged as 0 if the query fails.
		Long count = 0L;
		SQLiteDatabase db = null;
		try {

			db = DatabaseManager.getInstance(context).getReadableDb();
			String sql = "select count(*)from t_cityinfo_page";
			// count(*) always produces exactly one row, so moveToFirst needs no check before
			// reading column 0.
			Cursor cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			count = cursor.getLong(0);
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * A null where clause deletes every row. Unlike the read methods, any exception here reaches
	 * the caller.
	 */
	public void clear() {
		SQLiteDatabase db = DatabaseManager.getInstance(context).getWritableDb();
		db.delete("t_cityinfo_page", null, null);
		Log.v("CityInfoAdo", "删除cityinfo数据");
	}

}
