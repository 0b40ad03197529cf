/*
 * Persists outgoing messages keyed by pkid in the t_queue table and returns those that have waited
 * longer than thirty seconds, for resending. A process-wide map counts how often each pkid has
 * been added, and that count is stored as the retry column. remove deletes the row but leaves the
 * in-memory count in place.
 */
package com.solrano.message.frame.service.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.common.util.JsonParser;
import com.solrano.message.frame.service.bean.QueueBean;
import com.solrano.message.frame.service.bean.SocketMessage;
import com.solrano.message.lexunframemessageback.MessageDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已发出但服务器还未回执的消息（按pkid），超时未回执的取出重发
 */
public class QueueDao {
	/** 各消息已发送的次数，重发时累加 */
	private static final Map<String, Integer> sendCounts = new HashMap<String, Integer>();
	/** 发出后多久没有回执才重发 */
	private static final long RESEND_AFTER = 30 * 1000L;

	private Context context;

	public QueueDao(Context context) {
		this.context = context;
	}

	private SQLiteDatabase db() {
		return MessageDb.getInstance(context).getWritableDatabase();
	}

	/**
	 * 存入一条带pkid的消息；没有pkid的（如握手）不存
	 */
	public void add(String msg) {
		SocketMessage socket = JsonParser.fromJson(msg, SocketMessage.class);
		// Unparseable JSON and messages with a null or empty pkid are skipped.
		if (socket == null || socket.pkid == null || socket.pkid.length() == 0) {
			return;
		}
		int retry;
		synchronized (sendCounts) {
			Integer count = sendCounts.get(socket.pkid);
			// The first add of a pkid stores retry 1 and the next add stores 2; counts start over
			// when the process restarts.
			retry = count == null ? 1 : count + 1;
			sendCounts.put(socket.pkid, retry);
		}
		ContentValues cv = new ContentValues();
		cv.put("pkid", socket.pkid);
		cv.put("msg", msg);
		cv.put("retry", retry);
		cv.put("addtime", System.currentTimeMillis());
		// Replace-on-conflict overwrites a clashing row instead of failing the insert, and also
		// refreshes addtime.
		db().insertWithOnConflict("t_queue", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * 取最多count条已等待回执超过30秒的消息，最早的在前
	 */
	public List<QueueBean> getMessages(int count) {
		List<QueueBean> list = new ArrayList<QueueBean>();
		// For example, at now = 100000 ms only rows added before 70000 ms qualify; a negative
		// count means no limit in SQLite.
		long before = System.currentTimeMillis() - RESEND_AFTER;
		Cursor c = db().rawQuery("SELECT pkid, msg, retry FROM t_queue WHERE addtime<? ORDER BY addtime LIMIT ?",
				new String[] { String.valueOf(before), String.valueOf(count) });
		try {
			while (c.moveToNext()) {
				QueueBean b = new QueueBean();
				b.pkid = c.getString(0);
				b.msg = c.getString(1);
				b.retry = c.getInt(2);
				list.add(b);
			}
		} finally {
			// Closed in finally so the cursor is released even if reading a column throws.
			c.close();
		}
		return list;
	}

	public void remove(String pkid) {
		if (pkid == null) {
			return;
		}
		db().delete("t_queue", "pkid=?", new String[] { pkid });
	}
}
