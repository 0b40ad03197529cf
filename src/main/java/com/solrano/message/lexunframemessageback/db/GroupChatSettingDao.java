/*
 * Keeps per-user, per-group message options in t_group_setting. query fills a bean from the stored
 * row when one exists, and save replaces the row for the pair by deleting and then inserting.
 */
package com.solrano.message.lexunframemessageback.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.message.lexunframemessageback.MessageDb;
import com.solrano.message.lexunframemessageback.bean.GroupChatSettingBean;

/**
 * 群消息设置
 */
public class GroupChatSettingDao {
	private Context context;

	public GroupChatSettingDao(Context context) {
		this.context = context;
	}

	/**
	 * 没有保存过时为默认设置（接收并提示）
	 */
	public GroupChatSettingBean query(int groupId, int userId) {
		// The bean is built before the query so that, with no saved row, the caller still gets
		// both ids set and msgoption at its bean default.
		GroupChatSettingBean bean = new GroupChatSettingBean();
		bean.groupid = groupId;
		bean.userid = userId;
		Cursor c = MessageDb.getInstance(context).getReadableDatabase().rawQuery(
				"SELECT msgoption FROM t_group_setting WHERE groupid=? AND userid=?",
				new String[] { String.valueOf(groupId), String.valueOf(userId) });
		try {
			if (c.moveToFirst()) {
				bean.msgoption = c.getInt(0);
			}
		} finally {
			c.close();
		}
		return bean;
	}

	public void save(int groupId, int userId, int option) {
		SQLiteDatabase db = MessageDb.getInstance(context).getWritableDatabase();
		// Without this delete, repeated saves would add rows and query would read whichever row
		// comes first.
		db.delete("t_group_setting", "groupid=? AND userid=?", new String[] { String.valueOf(groupId), String.valueOf(userId) });
		ContentValues cv = new ContentValues();
		cv.put("groupid", groupId);
		cv.put("userid", userId);
		cv.put("msgoption", option);
		db.insert("t_group_setting", null, cv);
	}
}
