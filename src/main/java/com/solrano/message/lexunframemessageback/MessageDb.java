/*
 * Owns the messaging module's single SQLite file and its schema, and wraps the queries on messages
 * and saved accounts. `getInstance` calls `init` first, so the first caller creates the helper and
 * every later caller shares it. The DAO classes reach the same database through `getInstance`.
 * Each public query method here is synchronized on that one instance, so calls made through them
 * run one at a time. Messages are identified locally by rid, and per conversation by userid,
 * objuserid and isgroup.
 */
package com.solrano.message.lexunframemessageback;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrano.message.lexunframemessageback.bean.MessageBean;
import com.solrano.message.lexunframemessageback.bean.MessageUser;
import com.solrano.message.lexunframeservice.control.AppStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息数据库：消息、会话、账号、应用、推送帖子、聊天室、群、群设置、好友关系、接收设置、待发队列
 */
public class MessageDb extends SQLiteOpenHelper {

	/**
	 * Schema version handed to `SQLiteOpenHelper`; `onCreate` builds the tables only when the file
	 * does not exist yet.
	 */
	private static final int VERSION = 1;
	private static MessageDb instance;

	private MessageDb(Context context) {
		// The file lives under `AppStorage.dbDir` rather than the default database folder, so that
		// directory has to exist before the database opens.
		super(context, new File(AppStorage.dbDir, "lexunmessage.db").getAbsolutePath(), null, VERSION);
	}

	/**
	 * 确定数据目录并打开数据库
	 */
	public static synchronized void init(Context context) {
		if (instance == null) {
			// `AppStorage.init` runs before the constructor reads `dbDir`. `mkdirs` creates the
			// directory and just returns false when it already exists.
			AppStorage.init(context);
			new File(AppStorage.dbDir).mkdirs();
			// Keeps the application context so the long-lived singleton does not hold on to an
			// activity.
			instance = new MessageDb(context.getApplicationContext());
		}
	}

	public static synchronized MessageDb getInstance(Context context) {
		init(context);
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// rid is AUTOINCREMENT, so SQLite does not reuse ids of deleted rows, and `getMessages`
		// can use rid order as insertion order.
		db.execSQL("CREATE TABLE t_message(rid INTEGER PRIMARY KEY AUTOINCREMENT, userid INTEGER, objuserid INTEGER, isgroup INTEGER,"
				+ " fromuserid INTEGER, fromnick VARCHAR(200), fromface VARCHAR(200), touserid INTEGER, content TEXT, msgtype INTEGER,"
				+ " sendtime BIGINT, isread INTEGER, issend INTEGER, state INTEGER, pkid VARCHAR(64), sendtype INTEGER)");
		// t_session has no primary key; `FriendLocalStore` treats userid, objuserid and isgroup
		// together as the key.
		db.execSQL("CREATE TABLE t_session(userid INTEGER, objuserid INTEGER, objusernick VARCHAR(200), objuserface VARCHAR(200), sid INTEGER,"
				+ " isgroup INTEGER, msgcount INTEGER, msgtype INTEGER, content TEXT, msgrid INTEGER, istop INTEGER, updatetime BIGINT)");
		// `getUsers` reads these columns by index 0 to 4, so their order here must not change.
		db.execSQL("CREATE TABLE t_user(mainuserid INTEGER, userid INTEGER, lxt VARCHAR(200), nick VARCHAR(200), userface VARCHAR(200))");
		// apppackagename is the primary key, which the replace-on-conflict insert in
		// `AppMessageDao.add` relies on.
		db.execSQL("CREATE TABLE t_app(apppackagename VARCHAR(200) PRIMARY KEY, appname VARCHAR(200), appsid INTEGER, appuid INTEGER,"
				+ " applxt VARCHAR(200), appislogin INTEGER, isuseing INTEGER, isserviceprocess INTEGER, pushontimestart VARCHAR(10),"
				+ " pushontimeend VARCHAR(10), lastusingtime BIGINT)");
		db.execSQL("CREATE TABLE t_topic(userid INTEGER, sid INTEGER, id INTEGER, topictitle VARCHAR(500), topicurl VARCHAR(500), addtime BIGINT)");
		db.execSQL("CREATE TABLE t_chatroom(roomid INTEGER PRIMARY KEY, roomname VARCHAR(200), roomdesc VARCHAR(500), usercount INTEGER, maxusercount INTEGER)");
		db.execSQL("CREATE TABLE t_group(groupid INTEGER PRIMARY KEY, groupname VARCHAR(200), groupface VARCHAR(200), groupdesc VARCHAR(500),"
				+ " ownerid INTEGER, membercount INTEGER, permission INTEGER)");
		db.execSQL("CREATE TABLE t_group_setting(groupid INTEGER, userid INTEGER, msgoption INTEGER)");
		db.execSQL("CREATE TABLE t_relation(userid INTEGER, friuserid INTEGER, relation INTEGER)");
		db.execSQL("CREATE TABLE t_push_setting(userid INTEGER, objuserid INTEGER, objnick VARCHAR(200), objface VARCHAR(200), state INTEGER)");
		db.execSQL("CREATE TABLE t_queue(pkid VARCHAR(64) PRIMARY KEY, msg TEXT, retry INTEGER, addtime BIGINT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 保存一条消息，返回本地记录id
	 */
	public synchronized int saveMessage(MessageBean bean) {
		ContentValues cv = new ContentValues();
		cv.put("userid", bean.userid);
		cv.put("objuserid", bean.objuserid);
		cv.put("isgroup", bean.isgroup);
		cv.put("fromuserid", bean.fromuserid);
		cv.put("fromnick", bean.fromnick);
		cv.put("fromface", bean.fromface);
		cv.put("touserid", bean.touserid);
		cv.put("content", bean.content);
		cv.put("msgtype", bean.msgtype);
		cv.put("sendtime", bean.sendtime);
		cv.put("isread", bean.isread);
		cv.put("issend", bean.issend);
		cv.put("state", bean.state);
		cv.put("pkid", bean.pkid);
		cv.put("sendtype", bean.sendtype);
		// `insert` returns the new rowid, which equals rid, or -1 when the insert fails, so -1
		// means nothing was stored.
		return (int) getWritableDatabase().insert("t_message", null, cv);
	}

	public synchronized boolean hasMessage(int userId, String pkid) {
		// A null or empty pkid cannot identify a message, so it counts as absent without running a
		// query.
		if (pkid == null || pkid.length() == 0) {
			return false;
		}
		// Only received rows (issend=0) of this user are checked, so the same pkid on a sent row
		// or under another user does not count.
		Cursor c = getReadableDatabase().rawQuery("SELECT rid FROM t_message WHERE userid=? AND pkid=? AND issend=0",
				new String[] { String.valueOf(userId), pkid });
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	public synchronized void updateMessageState(int rid, int state, String pkid) {
		ContentValues cv = new ContentValues();
		cv.put("state", state);
		// A null pkid keeps the stored one, so callers can change only the state.
		if (pkid != null) {
			cv.put("pkid", pkid);
		}
		getWritableDatabase().update("t_message", cv, "rid=?", new String[] { String.valueOf(rid) });
	}

	/**
	 * 按发送时带的pkid改状态，返回改动的消息
	 */
	public synchronized MessageBean updateStateByPkid(String pkid, int state) {
		MessageBean bean = null;
		// Takes the first sent row with this pkid; if several share it, the others are not
		// touched.
		Cursor c = getReadableDatabase().rawQuery("SELECT * FROM t_message WHERE pkid=? AND issend=1", new String[] { pkid });
		try {
			if (c.moveToFirst()) {
				bean = readMessage(c);
			}
		} finally {
			c.close();
		}
		// A row already in state 1 is left as it is and returned unchanged. Example: stored state
		// 0, call with 2, and both the row and the returned bean become 2.
		if (bean != null && bean.state != 1) {
			bean.state = state;
			// The nested synchronized call re-enters the lock this thread already holds on the
			// same instance.
			updateMessageState(bean.rid, state, null);
		}
		return bean;
	}

	public synchronized MessageBean getMessage(int rid) {
		Cursor c = getReadableDatabase().rawQuery("SELECT * FROM t_message WHERE rid=?", new String[] { String.valueOf(rid) });
		try {
			// Returns null when no row has that rid.
			return c.moveToFirst() ? readMessage(c) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * 某个会话的消息，按时间先后，最多取最近的limit条
	 */
	public synchronized List<MessageBean> getMessages(int userId, int objUserId, int isGroup, int limit) {
		List<MessageBean> list = new ArrayList<MessageBean>();
		// Ordering by rid descending makes LIMIT keep the newest rows. In SQLite a limit of 0
		// returns nothing and a negative limit returns everything.
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT * FROM t_message WHERE userid=? AND objuserid=? AND isgroup=? ORDER BY rid DESC LIMIT ?",
				new String[] { String.valueOf(userId), String.valueOf(objUserId), String.valueOf(isGroup), String.valueOf(limit) });
		try {
			while (c.moveToNext()) {
				// Inserting at index 0 turns the cursor's newest-first order back into
				// oldest-first: cursor rids 10, 9, 8 become the list [8, 9, 10].
				list.add(0, readMessage(c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	public synchronized void markRead(int userId, int objUserId, int isGroup) {
		ContentValues cv = new ContentValues();
		cv.put("isread", 1);
		// Marks every message of the conversation read, sent and received alike, in a single
		// update.
		getWritableDatabase().update("t_message", cv, "userid=? AND objuserid=? AND isgroup=?",
				new String[] { String.valueOf(userId), String.valueOf(objUserId), String.valueOf(isGroup) });
	}

	/**
	 * 删除聊天室中某成员发的消息
	 */
	public synchronized void deleteRoomMessages(int userId, int roomId, int fromUserId) {
		// isgroup=2 limits the delete to chat-room conversations, using `MessageBean`'s type
		// codes.
		getWritableDatabase().delete("t_message", "userid=? AND objuserid=? AND isgroup=2 AND fromuserid=?",
				new String[] { String.valueOf(userId), String.valueOf(roomId), String.valueOf(fromUserId) });
	}

	/**
	 * Reads columns by name, so it works for any SELECT * over t_message whatever the column
	 * order.
	 */
	private MessageBean readMessage(Cursor c) {
		MessageBean b = new MessageBean();
		b.rid = c.getInt(c.getColumnIndex("rid"));
		b.userid = c.getInt(c.getColumnIndex("userid"));
		b.objuserid = c.getInt(c.getColumnIndex("objuserid"));
		b.isgroup = c.getInt(c.getColumnIndex("isgroup"));
		b.fromuserid = c.getInt(c.getColumnIndex("fromuserid"));
		b.fromnick = c.getString(c.getColumnIndex("fromnick"));
		b.fromface = c.getString(c.getColumnIndex("fromface"));
		b.touserid = c.getInt(c.getColumnIndex("touserid"));
		b.content = c.getString(c.getColumnIndex("content"));
		b.msgtype = c.getInt(c.getColumnIndex("msgtype"));
		b.sendtime = c.getLong(c.getColumnIndex("sendtime"));
		b.isread = c.getInt(c.getColumnIndex("isread"));
		b.issend = c.getInt(c.getColumnIndex("issend"));
		b.state = c.getInt(c.getColumnIndex("state"));
		b.pkid = c.getString(c.getColumnIndex("pkid"));
		b.sendtype = c.getInt(c.getColumnIndex("sendtype"));
		return b;
	}

	/**
	 * 保存账号，同一主账号下的同一用户只留一条
	 */
	public synchronized void saveUser(MessageUser user) {
		if (user == null) {
			return;
		}
		SQLiteDatabase db = getWritableDatabase();
		// Delete then insert keeps one row per mainuserid and userid pair. It also moves the saved
		// account to the end of rowid order, which `getMainUser` depends on.
		db.delete("t_user", "mainuserid=? AND userid=?",
				new String[] { String.valueOf(user.mainuserid), String.valueOf(user.userid) });
		ContentValues cv = new ContentValues();
		cv.put("mainuserid", user.mainuserid);
		cv.put("userid", user.userid);
		cv.put("lxt", user.lxt);
		cv.put("nick", user.nick);
		cv.put("userface", user.userface);
		db.insert("t_user", null, cv);
	}

	/**
	 * 某主账号下添加的账号；mainUserId小于等于0时取全部
	 */
	public synchronized List<MessageUser> getUsers(int mainUserId) {
		List<MessageUser> list = new ArrayList<MessageUser>();
		// A mainUserId of 0 or less drops the filter. Rows come back in rowid order, oldest save
		// first.
		Cursor c = mainUserId > 0
				? getReadableDatabase().rawQuery("SELECT * FROM t_user WHERE mainuserid=? ORDER BY rowid", new String[] { String.valueOf(mainUserId) })
				: getReadableDatabase().rawQuery("SELECT * FROM t_user ORDER BY rowid", null);
		try {
			while (c.moveToNext()) {
				MessageUser u = new MessageUser();
				// These index reads assume SELECT * returns the t_user columns in their CREATE
				// TABLE order.
				u.mainuserid = c.getInt(0);
				u.userid = c.getInt(1);
				u.lxt = c.getString(2);
				u.nick = c.getString(3);
				u.userface = c.getString(4);
				list.add(u);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * 最近保存的主账号（自己即主账号的那一条）
	 */
	public synchronized MessageUser getMainUser() {
		MessageUser user = null;
		// Keeps the last account whose mainuserid equals its userid. Because `saveUser`
		// re-inserts, that is the most recently saved main account; the result is null when none
		// match.
		for (MessageUser u : getUsers(0)) {
			if (u.mainuserid == u.userid) {
				user = u;
			}
		}
		return user;
	}
}
