/*
 * Reads and writes each user's blacklist rows. It fetches the database from FriendDatabase on
 * every call. Saving an entry first deletes any row for the same user and blocked user, so
 * repeated saves leave one row per pair. getBlacklist returns the rows ordered by their group
 * letter.
 */
package com.solrano.message.friendlib.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.friendlib.bean.FriendBlackBean;
import com.solrano.message.friendlib.cache.FriendDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单表t_friend_black
 */
public class BlacklistDao {
	private Context context;

	public BlacklistDao(Context context) {
		this.context = context;
	}

	private SQLiteDatabase db() {
		return FriendDatabase.getInstance(context).getDatabase();
	}

	/**
	 * The list is typed as FriUserBean, but every element is a FriendBlackBean. Columns are read
	 * by position, so the order of the SELECT columns must match the indexes used below.
	 */
	public List<FriUserBean> getBlacklist(int userId) {
		List<FriUserBean> list = new ArrayList<FriUserBean>();
		Cursor c = db().rawQuery("SELECT ItemNo, UserId, FriUserId, FriNick, DateAndTime, Img, sort_key FROM t_friend_black WHERE UserId=? ORDER BY sort_key",
				new String[] { String.valueOf(userId) });
		try {
			while (c.moveToNext()) {
				FriendBlackBean b = new FriendBlackBean();
				b.itemno = c.getInt(0);
				b.userid = c.getInt(1);
				b.friuserid = c.getInt(2);
				b.frinick = c.getString(3);
				// saveBlackItem stores DateAndTime as text. A null or non-numeric value makes
				// parseLong throw NumberFormatException, and the entry then reads back with time
				// 0.
				try {
					b.dateandtime = Long.parseLong(c.getString(4));
				} catch (NumberFormatException e) {
					b.dateandtime = 0;
				}
				b.img = c.getString(5);
				b.sortkey = c.getString(6);
				list.add(b);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * A null list is ignored. Each item is saved on its own, with no surrounding transaction.
	 */
	public void saveBlacklist(List<FriendBlackBean> list) {
		if (list == null) {
			return;
		}
		for (FriendBlackBean b : list) {
			saveBlackItem(b);
		}
	}

	public void saveBlackItem(FriendBlackBean b) {
		if (b == null) {
			return;
		}
		// Matching is by user and blocked user, not by ItemNo, so an entry with a new ItemNo still
		// replaces the old row.
		deleteByFriendUserId(b.userid, b.friuserid);
		ContentValues cv = new ContentValues();
		cv.put("ItemNo", b.itemno);
		cv.put("UserId", b.userid);
		cv.put("FriUserId", b.friuserid);
		cv.put("FriNick", b.frinick == null ? "" : b.frinick);
		cv.put("DateAndTime", String.valueOf(b.dateandtime));
		cv.put("Img", b.img == null ? "" : b.img);
		// A missing or empty sort key is derived from the nickname. For example, "bob" gives "B"
		// and "9x" gives "#".
		cv.put("sort_key", b.sortkey == null || b.sortkey.length() == 0 ? FriendDao.sortKeyOf(b.frinick) : b.sortkey);
		db().insert("t_friend_black", null, cv);
	}

	public void deleteItem(int userId, int itemNo) {
		db().delete("t_friend_black", "UserId=? AND ItemNo=?", new String[] { String.valueOf(userId), String.valueOf(itemNo) });
	}

	public void deleteByFriendUserId(int userId, int friUserId) {
		db().delete("t_friend_black", "UserId=? AND FriUserId=?",
				new String[] { String.valueOf(userId), String.valueOf(friUserId) });
	}

	/**
	 * Only the given user's rows are removed. Other users' blacklists in the same table stay.
	 */
	public void clearBlacklist(int userId) {
		db().delete("t_friend_black", "UserId=?", new String[] { String.valueOf(userId) });
	}
}
