/*
 * Stores per-user receive settings in t_push_setting. `save` keeps one row per userid and
 * objuserid pair by deleting before inserting. `getSettings` lists a user's rows newest first,
 * optionally filtered by keyword, and `getSetting` scans that full list for one target.
 */
package com.solrano.message.lexunframemessageback.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solrano.message.lexunframemessageback.MessageDb;
import com.solrano.message.lexunframemessageback.bean.PushSettingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 对用户消息的接收设置（屏蔽、接收不提示）
 */
public class PushSettingDao {
	private Context context;

	public PushSettingDao(Context context) {
		this.context = context;
	}

	/**
	 * keyword不为空时按对方昵称或id查找
	 */
	public List<PushSettingBean> getSettings(int userId, String keyword) {
		List<PushSettingBean> list = new ArrayList<PushSettingBean>();
		Cursor c;
		// A null, empty or blank keyword returns every row of the user.
		if (keyword == null || keyword.trim().length() == 0) {
			// rowid DESC puts the most recently saved settings first, since `save` re-inserts.
			c = MessageDb.getInstance(context).getReadableDatabase().rawQuery(
					"SELECT userid, objuserid, objnick, objface, state FROM t_push_setting WHERE userid=? ORDER BY rowid DESC",
					new String[] { String.valueOf(userId) });
		} else {
			// The keyword is trimmed and wrapped in %, so " 12 " matches objuserid 3124 and any
			// nick containing 12. A % or _ in the keyword acts as a wildcard.
			String like = "%" + keyword.trim() + "%";
			c = MessageDb.getInstance(context).getReadableDatabase().rawQuery(
					"SELECT userid, objuserid, objnick, objface, state FROM t_push_setting WHERE userid=? AND (objnick LIKE ? OR objuserid LIKE ?) ORDER BY rowid DESC",
					new String[] { String.valueOf(userId), like, like });
		}
		try {
			while (c.moveToNext()) {
				PushSettingBean b = new PushSettingBean();
				b.userid = c.getInt(0);
				b.objuserid = c.getInt(1);
				b.objnick = c.getString(2);
				b.objface = c.getString(3);
				b.state = c.getInt(4);
				list.add(b);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * 没有设置时返回null
	 */
	public PushSettingBean getSetting(int userId, int objUserId) {
		// Loads all of the user's rows and scans them in Java, returning the first match, which is
		// the newest.
		for (PushSettingBean b : getSettings(userId, null)) {
			if (b.objuserid == objUserId) {
				return b;
			}
		}
		return null;
	}

	public void save(PushSettingBean bean) {
		// Deleting first means re-saving a pair replaces it and moves it to the top of
		// `getSettings`.
		delete(bean.userid, bean.objuserid);
		ContentValues cv = new ContentValues();
		cv.put("userid", bean.userid);
		cv.put("objuserid", bean.objuserid);
		cv.put("objnick", bean.objnick);
		cv.put("objface", bean.objface);
		cv.put("state", bean.state);
		MessageDb.getInstance(context).getWritableDatabase().insert("t_push_setting", null, cv);
	}

	public void delete(int userId, int objUserId) {
		MessageDb.getInstance(context).getWritableDatabase().delete("t_push_setting", "userid=? AND objuserid=?",
				new String[] { String.valueOf(userId), String.valueOf(objUserId) });
	}
}
