/*
 * Caches the chat room list in t_chatroom: one method reads all rows ordered by roomid, the other
 * swaps in a whole new list. The two share only the table, reached through
 * `MessageDb.getInstance`.
 */
package com.solrano.message.lexunframemessageback.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.message.lexunframemessageback.MessageDb;
import com.solrano.message.lexunframemessageback.bean.ChatroomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室列表的本地缓存
 */
public class ChatroomDao {
	private Context context;

	public ChatroomDao(Context context) {
		this.context = context;
	}

	public List<ChatroomBean> queryChatrooms() {
		List<ChatroomBean> list = new ArrayList<ChatroomBean>();
		Cursor c = MessageDb.getInstance(context).getReadableDatabase().rawQuery(
				"SELECT roomid, roomname, roomdesc, usercount, maxusercount FROM t_chatroom ORDER BY roomid", null);
		try {
			while (c.moveToNext()) {
				ChatroomBean b = new ChatroomBean();
				// Columns are read by position, matching the explicit SELECT list above.
				b.roomid = c.getInt(0);
				b.roomname = c.getString(1);
				b.roomdesc = c.getString(2);
				b.usercount = c.getInt(3);
				b.maxusercount = c.getInt(4);
				list.add(b);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * 用新列表替换缓存
	 */
	public void saveChatrooms(List<ChatroomBean> rooms) {
		SQLiteDatabase db = MessageDb.getInstance(context).getWritableDatabase();
		// The delete and the inserts run in one transaction, so a failure before
		// `setTransactionSuccessful` rolls back to the previous list.
		db.beginTransaction();
		try {
			// An empty list leaves the table empty. A null list throws at the loop after the
			// delete, and the transaction then rolls the delete back.
			db.delete("t_chatroom", null, null);
			for (ChatroomBean b : rooms) {
				ContentValues cv = new ContentValues();
				cv.put("roomid", b.roomid);
				cv.put("roomname", b.roomname);
				cv.put("roomdesc", b.roomdesc);
				cv.put("usercount", b.usercount);
				cv.put("maxusercount", b.maxusercount);
				// roomid is the primary key, so a second room with the same id makes `insert`
				// return -1 for that row while the others are still stored.
				db.insert("t_chatroom", null, cv);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
