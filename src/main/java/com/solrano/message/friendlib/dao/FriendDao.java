/*
 * Stores each user's friends in one table, named by the table field so the same code can serve the
 * staging table. Writes go through toValues, which fills a missing memo nick and sort key on the
 * bean itself. Reads go through read, which copes with tables that lack sort_key or AddTime. Every
 * call fetches the database from FriendDatabase, and saveFriends wraps a batch in one transaction.
 */
package com.solrano.message.friendlib.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.common.util.DebugLog;
import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.friendlib.bean.FriendBean;
import com.solrano.message.friendlib.cache.FriendDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友表t_friend
 */
public class FriendDao {
	protected Context context;
	/**
	 * This value is concatenated into the SQL text, so it must stay a fixed table name.
	 * FriendCacheDao sets it to "t_friend_temp".
	 */
	protected String table = "t_friend";

	public FriendDao(Context context) {
		this.context = context;
	}

	protected SQLiteDatabase db() {
		return FriendDatabase.getInstance(context).getDatabase();
	}

	/**
	 * 1 是好友，0 不是
	 */
	public int getFriendState(int userId, int friUserId) {
		Cursor c = db().rawQuery("SELECT FriUserId FROM " + table + " WHERE UserId=? AND FriUserId=?",
				new String[] { String.valueOf(userId), String.valueOf(friUserId) });
		try {
			// Returns 1 as soon as any matching row exists, and 0 for none.
			return c.moveToFirst() ? 1 : 0;
		} finally {
			c.close();
		}
	}

	public List<FriUserBean> getFriends(int userId) {
		return loadFriends(userId);
	}

	/**
	 * 按分组字母排序，"*"（不使用消息的好友）在最后
	 */
	public List<FriUserBean> loadFriends(int userId) {
		List<FriUserBean> list = new ArrayList<FriUserBean>();
		// In SQLite, sort_key='*' evaluates to 0 or 1, so "*" rows come after all others. Ties are
		// then ordered by letter, then by memo nick. Since '#' sorts before 'A', the order runs #,
		// A to Z, then *.
		Cursor c = db().rawQuery("SELECT * FROM " + table + " WHERE UserId=? ORDER BY sort_key='*', sort_key, MemoNick",
				new String[] { String.valueOf(userId) });
		try {
			while (c.moveToNext()) {
				list.add(read(c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	public boolean hasCachedFriends(int userId) {
		Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + table + " WHERE UserId=?", new String[] { String.valueOf(userId) });
		try {
			// COUNT always yields one row, so this is true only when the count is above zero.
			return c.moveToFirst() && c.getInt(0) > 0;
		} finally {
			c.close();
		}
	}

	/**
	 * 新增或替换（同一用户的同一好友只留一条）
	 */
	public void saveFriend(FriendBean f) {
		if (f == null) {
			return;
		}
		try {
			SQLiteDatabase db = db();
			// Delete then insert keeps one row per user and friend. Exceptions are logged and
			// swallowed, so one failing friend does not stop the rest of a saveFriends batch.
			db.delete(table, "UserId=? AND FriUserId=?", new String[] { String.valueOf(f.userid), String.valueOf(f.friuserid) });
			db.insert(table, null, toValues(f));
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	public void saveFriends(List<FriendBean> friends) {
		if (friends == null) {
			return;
		}
		SQLiteDatabase db = db();
		// The whole list commits at once. Null elements are skipped by saveFriend.
		db.beginTransaction();
		try {
			for (FriendBean f : friends) {
				saveFriend(f);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void clearFriends(int userId) {
		db().delete(table, "UserId=?", new String[] { String.valueOf(userId) });
	}

	/**
	 * friUserIds以逗号分隔
	 */
	public void deleteByFriendUserId(int userId, String friUserIds) {
		deleteByColumn(userId, "FriUserId", friUserIds);
	}

	/**
	 * itemNos以逗号分隔
	 */
	public void deleteByItemNo(int userId, String itemNos) {
		deleteByColumn(userId, "ItemNo", itemNos);
	}

	private void deleteByColumn(int userId, String column, String ids) {
		if (ids == null) {
			return;
		}
		// For example, " 12, ,34" deletes friends 12 and 34, and the blank piece is skipped. Each
		// id runs its own delete.
		for (String id : ids.split(",")) {
			if (id.trim().length() > 0) {
				db().delete(table, "UserId=? AND " + column + "=?", new String[] { String.valueOf(userId), id.trim() });
			}
		}
	}

	public void updateMemoNick(int itemNo, String memoNick) {
		ContentValues cv = new ContentValues();
		cv.put("MemoNick", memoNick);
		cv.put("sort_key", sortKeyOf(memoNick));
		// The row is matched by ItemNo only, not by user. The sort key is recomputed from the new
		// memo nick, so a null or blank memo gives "#".
		db().update(table, cv, "ItemNo=?", new String[] { String.valueOf(itemNo) });
	}

	/**
	 * 名字首字母（A-Z），其它为"#"
	 */
	static String sortKeyOf(String name) {
		if (name != null && name.trim().length() > 0) {
			// Only the first non-space character counts. " alice" gives "A", while "张三" or "3d"
			// give "#".
			char c = Character.toUpperCase(name.trim().charAt(0));
			if (c >= 'A' && c <= 'Z') {
				return String.valueOf(c);
			}
		}
		return "#";
	}

	protected ContentValues toValues(FriendBean f) {
		// This changes the bean itself. A blank memo nick becomes the friend nick, or the friend
		// id as text when that nick is null; for example, id 42 with no nicks gives "42". An empty
		// friend nick stays empty and later sorts as "#".
		if (f.memonick == null || f.memonick.trim().length() == 0) {
			f.memonick = f.frinick == null ? String.valueOf(f.friuserid) : f.frinick;
		}
		// The sort key is derived after the memo nick is filled. So a friend with no memo nick but
		// nick "Tom" gets "T".
		if (f.sortkey == null || f.sortkey.length() == 0) {
			f.sortkey = sortKeyOf(f.memonick);
		}
		ContentValues cv = new ContentValues();
		cv.put("ItemNo", f.itemno);
		cv.put("UserId", f.userid);
		cv.put("TypeId", f.typeid);
		cv.put("FriUserId", f.friuserid);
		cv.put("FriNick", f.frinick == null ? "" : f.frinick);
		cv.put("DateAndTime", f.dateandtime);
		cv.put("Lastupdatetime", f.lastupdatetime);
		cv.put("RelationsType", f.relationstype);
		cv.put("Membertype", f.membertype);
		cv.put("Rank", f.rank);
		cv.put("Img", f.img);
		cv.put("IsOnline", f.isonline);
		cv.put("BackImg", f.backimg);
		cv.put("SignName", f.signname);
		cv.put("MemoNick", f.memonick);
		cv.put("Sex", f.sex);
		cv.put("Birth", f.birth);
		cv.put("CityId", f.cityid);
		cv.put("CityName", f.cityname);
		cv.put("CityCode", f.citycode);
		// Only the main table has these two columns. Any other table name leaves them out.
		if (table.equals("t_friend")) {
			cv.put("AddTime", f.addtime);
			cv.put("sort_key", f.sortkey);
		}
		return cv;
	}

	protected FriendBean read(Cursor c) {
		FriendBean f = new FriendBean();
		f.itemno = c.getInt(c.getColumnIndex("ItemNo"));
		f.userid = c.getInt(c.getColumnIndex("UserId"));
		f.typeid = c.getInt(c.getColumnIndex("TypeId"));
		f.friuserid = c.getInt(c.getColumnIndex("FriUserId"));
		f.frinick = c.getString(c.getColumnIndex("FriNick"));
		f.dateandtime = c.getLong(c.getColumnIndex("DateAndTime"));
		f.lastupdatetime = c.getLong(c.getColumnIndex("Lastupdatetime"));
		f.relationstype = c.getInt(c.getColumnIndex("RelationsType"));
		f.membertype = c.getInt(c.getColumnIndex("Membertype"));
		f.rank = c.getInt(c.getColumnIndex("Rank"));
		f.img = c.getString(c.getColumnIndex("Img"));
		f.isonline = c.getInt(c.getColumnIndex("IsOnline"));
		f.backimg = c.getString(c.getColumnIndex("BackImg"));
		f.signname = c.getString(c.getColumnIndex("SignName"));
		f.memonick = c.getString(c.getColumnIndex("MemoNick"));
		f.sex = c.getInt(c.getColumnIndex("Sex"));
		f.birth = c.getString(c.getColumnIndex("Birth"));
		f.cityid = c.getInt(c.getColumnIndex("CityId"));
		f.cityname = c.getString(c.getColumnIndex("CityName"));
		f.citycode = c.getString(c.getColumnIndex("CityCode"));
		int i = c.getColumnIndex("sort_key");
		// getColumnIndex returns -1 for a missing column. Staging rows therefore get a sort key
		// derived from MemoNick, and addtime keeps its default.
		f.sortkey = i >= 0 ? c.getString(i) : sortKeyOf(f.memonick);
		i = c.getColumnIndex("AddTime");
		if (i >= 0) {
			f.addtime = c.getLong(i);
		}
		return f;
	}
}
