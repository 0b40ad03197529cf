/*
 * Records one relation value per pair of users in t_relation by deleting any existing row for the
 * pair and inserting the new one, so repeated updates leave a single current row.
 */
package com.solrano.message.lexunframemessageback.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.message.lexunframemessageback.MessageDb;

/**
 * 与其他用户的关系：1 好友，0 非好友（已删除或拉黑）
 */
public class FriendRelationDao {
	private Context context;

	public FriendRelationDao(Context context) {
		this.context = context;
	}

	public void updateRelation(int userId, int friUserId, int relation) {
		SQLiteDatabase db = MessageDb.getInstance(context).getWritableDatabase();
		// Deleting before inserting keeps the pair unique without relying on a table constraint.
		db.delete("t_relation", "userid=? AND friuserid=?", new String[] { String.valueOf(userId), String.valueOf(friUserId) });
		ContentValues cv = new ContentValues();
		cv.put("userid", userId);
		cv.put("friuserid", friUserId);
		cv.put("relation", relation);
		db.insert("t_relation", null, cv);
	}
}
