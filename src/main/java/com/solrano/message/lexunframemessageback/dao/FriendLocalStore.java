/*
 * Keeps one t_session row per conversation, with the latest message preview and an unread count.
 * `updateSessionWithMessage` is the main path: it loads the row with `getSession`, folds in the
 * message, then writes through `saveSession`. `saveSession` updates an existing row and otherwise
 * inserts. `clearUnread` and `setSessionName` patch single columns on the same userid, objuserid
 * and isgroup key, and `getSessions` lists a user's rows for display.
 */
package com.solrano.message.lexunframemessageback.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.message.lexunframemessageback.MessageDb;
import com.solrano.message.lexunframemessageback.bean.MessageBean;
import com.solrano.message.lexunframemessageback.bean.SessionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话的本地存储
 */
public class FriendLocalStore {
	private Context context;

	public FriendLocalStore(Context context) {
		this.context = context;
	}

	private SQLiteDatabase db() {
		return MessageDb.getInstance(context).getWritableDatabase();
	}

	public SessionBean getSession(int userId, int objUserId) {
		// Any session type matches. If rows of several types share objuserid, whichever row the
		// cursor returns first is used.
		return getSession(userId, objUserId, -1);
	}

	/**
	 * isGroup为-1时不区分会话类型
	 */
	public SessionBean getSession(int userId, int objUserId, int isGroup) {
		// A negative isGroup drops the type condition; 0 and above filter on it.
		Cursor c = isGroup < 0
				? db().rawQuery("SELECT * FROM t_session WHERE userid=? AND objuserid=?",
						new String[] { String.valueOf(userId), String.valueOf(objUserId) })
				: db().rawQuery("SELECT * FROM t_session WHERE userid=? AND objuserid=? AND isgroup=?",
						new String[] { String.valueOf(userId), String.valueOf(objUserId), String.valueOf(isGroup) });
		try {
			return c.moveToFirst() ? read(c) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * 置顶的在前，其余按更新时间倒序
	 */
	public List<SessionBean> getSessions(int userId) {
		List<SessionBean> list = new ArrayList<SessionBean>();
		// istop DESC puts pinned sessions first, then the most recently updated.
		Cursor c = db().rawQuery("SELECT * FROM t_session WHERE userid=? ORDER BY istop DESC, updatetime DESC",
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

	/**
	 * add为true表示会话已存在，更新它；否则新增
	 */
	public synchronized void saveSession(SessionBean s, boolean add) {
		ContentValues cv = new ContentValues();
		cv.put("userid", s.userid);
		cv.put("objuserid", s.objuserid);
		cv.put("objusernick", s.objusernick);
		cv.put("objuserface", s.objuserface);
		cv.put("sid", s.sid);
		cv.put("isgroup", s.isgroup);
		cv.put("msgcount", s.msgcount);
		cv.put("msgtype", s.msgtype);
		cv.put("content", s.content);
		cv.put("msgrid", s.msgrid);
		cv.put("istop", s.istop);
		cv.put("updatetime", s.updatetime);
		// With add true the row is updated first. If no row matched, n stays 0 and the session is
		// inserted, so the write is not lost when the flag is out of date.
		int n = 0;
		if (add) {
			n = db().update("t_session", cv, "userid=? AND objuserid=? AND isgroup=?",
					new String[] { String.valueOf(s.userid), String.valueOf(s.objuserid), String.valueOf(s.isgroup) });
		}
		if (n == 0) {
			db().insert("t_session", null, cv);
		}
	}

	/**
	 * 用一条新消息更新会话；unread为true时未读数加一
	 */
	public synchronized SessionBean updateSessionWithMessage(MessageBean m, boolean unread) {
		// Whether the row exists decides between update and insert in `saveSession`.
		SessionBean s = getSession(m.userid, m.objuserid, m.isgroup);
		boolean exists = s != null;
		if (!exists) {
			s = new SessionBean();
			s.userid = m.userid;
			s.objuserid = m.objuserid;
			s.isgroup = m.isgroup;
		}
		// Only received private messages refresh the name and face; own messages and group or room
		// messages keep the stored name.
		if (m.issend == 0 && m.isgroup == 0) {
			s.objusernick = m.fromnick;
			s.objuserface = m.fromface;
		}
		s.content = m.content;
		s.msgtype = m.msgtype;
		s.msgrid = m.rid;
		// A sendtime of 0 or less stamps the session with the current time, so it still sorts as
		// recently updated.
		s.updatetime = m.sendtime > 0 ? m.sendtime : System.currentTimeMillis();
		if (unread) {
			// A new session's msgcount starts at 0, so its first unread message makes it 1.
			s.msgcount++;
		}
		saveSession(s, exists);
		return s;
	}

	/**
	 * 会话名称为空时补上（新建私信会话时用对方昵称）
	 */
	public synchronized void setSessionName(int userId, int objUserId, int isGroup, String nick, String face) {
		ContentValues cv = new ContentValues();
		cv.put("objusernick", nick);
		cv.put("objuserface", face);
		// Writes only objusernick and objuserface; when no row matches the key, nothing is
		// created.
		db().update("t_session", cv, "userid=? AND objuserid=? AND isgroup=?",
				new String[] { String.valueOf(userId), String.valueOf(objUserId), String.valueOf(isGroup) });
	}

	public synchronized void clearUnread(int userId, int objUserId, int isGroup) {
		ContentValues cv = new ContentValues();
		cv.put("msgcount", 0);
		// Resets only msgcount; the t_message rows keep their isread values, which
		// `MessageDb.markRead` changes separately.
		db().update("t_session", cv, "userid=? AND objuserid=? AND isgroup=?",
				new String[] { String.valueOf(userId), String.valueOf(objUserId), String.valueOf(isGroup) });
	}

	/**
	 * Reads columns by name, so it does not depend on the column order of t_session.
	 */
	private SessionBean read(Cursor c) {
		SessionBean s = new SessionBean();
		s.userid = c.getInt(c.getColumnIndex("userid"));
		s.objuserid = c.getInt(c.getColumnIndex("objuserid"));
		s.objusernick = c.getString(c.getColumnIndex("objusernick"));
		s.objuserface = c.getString(c.getColumnIndex("objuserface"));
		s.sid = c.getInt(c.getColumnIndex("sid"));
		s.isgroup = c.getInt(c.getColumnIndex("isgroup"));
		s.msgcount = c.getInt(c.getColumnIndex("msgcount"));
		s.msgtype = c.getInt(c.getColumnIndex("msgtype"));
		s.content = c.getString(c.getColumnIndex("content"));
		s.msgrid = c.getInt(c.getColumnIndex("msgrid"));
		s.istop = c.getInt(c.getColumnIndex("istop"));
		s.updatetime = c.getLong(c.getColumnIndex("updatetime"));
		return s;
	}
}
