/*
 * Stores pushed topics in the t_topic table of the shared MessageDb singleton and reads them back.
 * Each method opens the database through MessageDb.getInstance(context) itself, so the class keeps
 * no connection of its own. Rows are found and removed by their sid and id pair, while listing
 * filters by userid.
 */
package com.solrano.message.lexunframemessageback.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solrano.message.lexunframemessageback.MessageDb;
import com.solrano.message.lexunframemessageback.bean.TopicPushBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送帖子
 */
public class TopicDao {
	private Context context;

	public TopicDao(Context context) {
		this.context = context;
	}

	public boolean exists(int sid, int id) {
		Cursor c = MessageDb.getInstance(context).getReadableDatabase().rawQuery(
				"SELECT id FROM t_topic WHERE sid=? AND id=?", new String[] { String.valueOf(sid), String.valueOf(id) });
		// Any row matching sid and id makes moveToFirst true; the cursor is closed in finally even
		// if the call throws.
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	public void insert(TopicPushBean bean) {
		ContentValues cv = new ContentValues();
		cv.put("userid", bean.userid);
		cv.put("sid", bean.sid);
		cv.put("id", bean.id);
		cv.put("topictitle", bean.topictitle);
		cv.put("topicurl", bean.topicurl);
		// A missing time (zero or negative) is replaced by the insert moment, so such rows sort
		// among the newest in getTopics.
		cv.put("addtime", bean.addtime > 0 ? bean.addtime : System.currentTimeMillis());
		MessageDb.getInstance(context).getWritableDatabase().insert("t_topic", null, cv);
	}

	/**
	 * 最新的在前
	 */
	public List<TopicPushBean> getTopics(int userId) {
		List<TopicPushBean> list = new ArrayList<TopicPushBean>();
		Cursor c = MessageDb.getInstance(context).getReadableDatabase().rawQuery(
				"SELECT userid, sid, id, topictitle, topicurl, addtime FROM t_topic WHERE userid=? ORDER BY addtime DESC",
				new String[] { String.valueOf(userId) });
		try {
			// Columns are read by position, so their order must match the SELECT list.
			while (c.moveToNext()) {
				TopicPushBean b = new TopicPushBean();
				b.userid = c.getInt(0);
				b.sid = c.getInt(1);
				b.id = c.getInt(2);
				b.topictitle = c.getString(3);
				b.topicurl = c.getString(4);
				b.addtime = c.getLong(5);
				list.add(b);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * Removes every row with this sid and id, whatever its userid.
	 */
	public void delete(int sid, int id) {
		MessageDb.getInstance(context).getWritableDatabase().delete("t_topic", "sid=? AND id=?",
				new String[] { String.valueOf(sid), String.valueOf(id) });
	}
}
