/*
 * Caches group details in t_group. queryGroup maps one row back to a GroupBean or returns null
 * when the group is not cached, saveGroup writes a whole bean, updatePermission changes one
 * column, and countOwnedGroups counts cached rows by owner. Counts and updates only see groups
 * already saved here.
 */
package com.solrano.message.lexunframemessageback.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.message.lexunframemessageback.MessageDb;
import com.solrano.message.lexunframemessageback.bean.GroupBean;

/**
 * 群资料的本地缓存
 */
public class GroupDao {
	private Context context;

	public GroupDao(Context context) {
		this.context = context;
	}

	public GroupBean queryGroup(int groupId) {
		Cursor c = MessageDb.getInstance(context).getReadableDatabase().rawQuery(
				"SELECT groupid, groupname, groupface, groupdesc, ownerid, membercount, permission FROM t_group WHERE groupid=?",
				new String[] { String.valueOf(groupId) });
		try {
			// Returns inside try; finally still closes the cursor before the bean goes back.
			if (c.moveToFirst()) {
				GroupBean b = new GroupBean();
				b.groupid = c.getInt(0);
				b.groupname = c.getString(1);
				b.groupface = c.getString(2);
				b.groupdesc = c.getString(3);
				b.ownerid = c.getInt(4);
				b.membercount = c.getInt(5);
				b.permission = c.getInt(6);
				return b;
			}
		} finally {
			c.close();
		}
		return null;
	}

	public void saveGroup(GroupBean group) {
		// A null bean is ignored rather than written as an empty row.
		if (group == null) {
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("groupid", group.groupid);
		cv.put("groupname", group.groupname);
		cv.put("groupface", group.groupface);
		cv.put("groupdesc", group.groupdesc);
		cv.put("ownerid", group.ownerid);
		cv.put("membercount", group.membercount);
		cv.put("permission", group.permission);
		// With CONFLICT_REPLACE, a row that collides on a table constraint is removed and this one
		// inserted, so saving a known group overwrites it.
		MessageDb.getInstance(context).getWritableDatabase().insertWithOnConflict("t_group", null, cv,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Changes nothing when the group is not cached; no row is created.
	 */
	public void updatePermission(int groupId, int permission) {
		ContentValues cv = new ContentValues();
		cv.put("permission", permission);
		MessageDb.getInstance(context).getWritableDatabase().update("t_group", cv, "groupid=?",
				new String[] { String.valueOf(groupId) });
	}

	/**
	 * 某用户创建的群数
	 */
	public int countOwnedGroups(int userId) {
		Cursor c = MessageDb.getInstance(context).getReadableDatabase().rawQuery(
				"SELECT COUNT(*) FROM t_group WHERE ownerid=?", new String[] { String.valueOf(userId) });
		try {
			// COUNT(*) yields one row, so the 0 fallback only applies if no row comes back.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}
}
