/*
 * Stores per-user friend lists in t_friends_list. createTable builds the table when SQLAdapter's
 * helper creates the database, and dropTable removes it on upgrade. Rows are matched by the pair
 * (friendid, userid): both insert methods look up that pair, then update the existing row or add a
 * new one, stamping createdate with the current time in milliseconds. getList reads one user's
 * friends into BonusFriendBean objects, and getLastUpdateTimme returns that user's newest
 * createdate. Most failures are printed and swallowed, so callers see null, 0 or false.
 */
package com.solrano.fleamarket.ado;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.sjgslib.bean.BonusFriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：好友表
 */

public class DBFriends extends DBBase {
	
	/** 表名 */
	public static final String TABLENAME = "t_friends_list";
	/**
	 * Context used for SQLAdapter.getInstance, whereas DBBase.deleteAll takes an Application
	 * instead.
	 */
	public final Context context;
	public DBFriends(Context context) {
		// Passing TABLENAME to DBBase makes its deleteAll clear this table.
		super(TABLENAME);
		this.context=context;
	}

	/**
	 * 创建数据表
	 * @param db 数据库
	 */
	@Override
	protected void createTable(SQLiteDatabase db) {
		// 创建表
		String sqlstr = "CREATE TABLE IF NOT EXISTS " + TABLENAME + " (";
		// id is only a surrogate key. The schema does not make (friendid, userid) unique; the
		// insert methods keep that pairing themselves by looking it up first.
		sqlstr += "id INTEGER PRIMARY KEY AUTOINCREMENT,";
		sqlstr += "friendid INTEGER,";
		sqlstr += "issend INTEGER,";
		sqlstr += "headimg VARCHAR(250),";
		sqlstr += "nick VARCHAR(50),";
		sqlstr += "userid INTEGER,";
		sqlstr += "createdate BIGINT";
		sqlstr += ");";
		// IF NOT EXISTS lets this run against a database that already has the table.
		db.execSQL(sqlstr);
		//创建索引
		createIndex(db);
	}

	/**
	 * 为数据表创建索引
	 * @param db 数据库
	 */
	@Override
	protected void createIndex(SQLiteDatabase db) {
	}

	
	/**
	 * "drop table" without IF EXISTS throws when the table is absent. The exception is ignored, so
	 * onUpgrade can still go on to onCreate.
	 */
	public void dropTable(SQLiteDatabase db){
		try {
			db.execSQL("drop table "+TABLENAME);
		} catch (Exception e) {
		}
	} 
 
	
	/**
	 * 获取好友列表
	 * @param userid
	 * @return
	 */
	public List<BonusFriendBean> getList(int userid) {

		// Stays null if the query or the mapping throws, so callers must handle null as well as an
		// empty list.
		List<BonusFriendBean> list = null;
		Cursor c = null;
		SQLiteDatabase db = SQLAdapter.getInstance(context).getReadableDatabase();
		try {
			c = db.query(TABLENAME, null, "userid=?", new String[] { String.valueOf(userid)}, null, null, null);

			// getFriendsList closes c itself; the finally block closes it again on the success
			// path.
			list =getFriendsList(c);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * 从游标获取好友列表对象
	 * @param c
	 * @return
	 */
	private List<BonusFriendBean> getFriendsList(final Cursor c) {
		List<BonusFriendBean> list = new ArrayList<BonusFriendBean>();
		// The result is discarded, but the call throws IllegalArgumentException if the id column
		// is missing, before any row is read.
		c.getColumnIndexOrThrow("id");
		final int friendid = c.getColumnIndexOrThrow("friendid");
		final int issend = c.getColumnIndexOrThrow("issend");
		final int headimg = c.getColumnIndexOrThrow("headimg");
		final int nick = c.getColumnIndexOrThrow("nick");
		// Only friendid, issend, headimg and nick are copied. userid and createdate stay in the
		// table.
		while (c.moveToNext()) {
			BonusFriendBean bean=new BonusFriendBean();
			bean.friendid=c.getInt(friendid);
			bean.issend=c.getInt(issend);
			bean.headimg=c.getString(headimg);
			bean.nick=c.getString(nick);
			list.add(bean);
		}
		c.close();
		return list;
	}

	/**
	 * 获取指定用户的好友最后更新时间
	 * @param userid
	 * @return
	 */
	public long getLastUpdateTimme(final int userid) {
		long id = 0;
		Cursor c = null;
		try {
			SQLiteDatabase db = SQLAdapter.getInstance(context).getReadableDatabase();
			// Sorting newest first with "limit 0,1" (offset 0, count 1) reads only the latest
			// createdate. userid is an int concatenated into the SQL.
			c = db.rawQuery("select " + "createdate" + " from " + TABLENAME
					+ " where " + "userid" + "=" + userid
					+" order by "+"createdate"+" desc"
					+" limit 0,1", null);
			// An empty result makes moveToFirst false, so a user with no rows gets 0.
			if (c != null && c.moveToFirst()) {
				final int columnIndexOrThrow = c.getColumnIndexOrThrow("createdate");
				id = c.getLong(columnIndexOrThrow);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return id;
	}
	
	/**
	 * 插入好友表
	 * @param list
	 * @return
	 */
	public boolean insert(List<BonusFriendBean> list,int userid) {
		// turn becomes true only if at least one new row was inserted. For example, three friends
		// who are all already stored return false, even though all three rows are rewritten.
		boolean turn = false;
		if(list!=null){
			try {
				if (list!=null&&list.size()>0) {	
					SQLiteDatabase db=null;
					try {
						db = SQLAdapter.getInstance(context).getWriteDatabase();
						db.beginTransaction();
						for (BonusFriendBean bean : list) {
							ContentValues cv = new ContentValues();
							cv.put("friendid", bean.friendid);
							cv.put("issend", bean.issend);
							cv.put("headimg", bean.headimg);
							cv.put("nick", bean.nick);
							cv.put("userid", userid);
							cv.put("createdate", System.currentTimeMillis());
							
							// Finds an existing row for this (friendid, userid); the id of the
							// first match is the one updated.
							Cursor cursor = db.query(TABLENAME, new String[] { "id" }, 
									"friendid" + "=? and "+"userid"+"=?", 
									new String[] { String.valueOf(bean.friendid) ,String.valueOf(userid)}, null, null, null);
							if(cursor != null && cursor.getCount() != 0) {
								cursor.moveToFirst();
								int columnIndexOrThrow = cursor.getInt(0);
								// The update rewrites every column, including createdate, so
								// getLastUpdateTimme reflects the latest write even when the
								// friend data is unchanged.
								db.update(TABLENAME, cv, "id" + "=?", new String[] { String.valueOf(columnIndexOrThrow) });
							}else {
								db.insert(TABLENAME, null, cv);
								turn = true;
							}
							if (cursor != null) cursor.close();
						}
						// Reached only after every bean is processed. An exception skips it, and
						// endTransaction then rolls back the whole batch.
						db.setTransactionSuccessful();
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						try {
							// Ending the transaction has its own try, so a failure here is only
							// printed.
							db.endTransaction();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return turn;
	}	/**
	 * 插入好友表
	 * @param bean
	 * @return
	 */
	public boolean insert(BonusFriendBean bean,int userid) {
		// Single-bean form of the same look-up-then-update-or-insert. It runs without a
		// transaction and returns true only when a new row was inserted.
		boolean turn = false;
			if (bean != null) {
				SQLiteDatabase db = SQLAdapter.getInstance(context).getWriteDatabase();
				ContentValues cv = new ContentValues();
				cv.clear();
				cv.put("friendid", bean.friendid);
				cv.put("issend", bean.issend);
				cv.put("headimg", bean.headimg);
				cv.put("nick", bean.nick);
				cv.put("userid", userid);
				cv.put("createdate", System.currentTimeMillis());
				
				try {
					Cursor cursor = db.query(TABLENAME, new String[] { "id" }, 
							"friendid" + "=? and "+"userid"+"=?", 
							new String[] { String.valueOf(bean.friendid) ,String.valueOf(userid)}, null, null, null);
					if(cursor != null && cursor.getCount() != 0) {
						cursor.moveToFirst();
						int columnIndexOrThrow = cursor.getInt(0);
						db.update(TABLENAME, cv, "id" + "=?", new String[] { String.valueOf(columnIndexOrThrow) });
					}else {
						db.insert(TABLENAME, null, cv);
						turn = true;
					}
					if (cursor != null) cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		return turn;
	}
	
	/**
	 * 移除所有数据
	 */
	public void removeAll() {
		// Unlike DBBase.deleteAll, this uses the stored Context and catches SQL errors from the
		// delete.
		SQLiteDatabase db = SQLAdapter.getInstance(context).getWriteDatabase();
		try {
			String sql = "delete from "+TABLENAME;
			db.execSQL(sql);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
