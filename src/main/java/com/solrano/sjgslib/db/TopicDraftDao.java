/*
 * Reads and writes drafts in t_topicdraft_new through the DatabaseManager singleton. Each method
 * gets the database, then queries or writes inside a block synchronized on the manager's helper
 * object, so it is serialized with other code that uses that lock. readDraft and toValues map
 * between cursor rows and TopicDraftBean. Exceptions are printed and swallowed, and the method
 * returns its default value.
 */
package com.solrano.sjgslib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.sjgslib.bean.TopicDraftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱(t_topicdraft_new)<br>
 * 草稿的附件在t_attachment中, 由TopicDao按Draftid读写。
 */
public class TopicDraftDao {
	private Context context;

	public TopicDraftDao(Context context) {
		this.context = context;
	}

	/**
	 * 获取指定用户的草稿列表, 最新保存的在前
	 * 
	 * @param userid 用户id
	 * @param forumid 论坛id, 0为全部论坛
	 * @return
	 */
	public List<TopicDraftBean> getDraftList(int userid, int forumid) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<TopicDraftBean> list = new ArrayList<TopicDraftBean>();
		String where;
		String[] args;
		// A forumid of 0 or below drops the forum filter. For example, (7, 0) lists all of user
		// 7's drafts, while (7, 3) lists only those in forum 3.
		if (forumid > 0) {
			where = "Userid=? and Forumid=?";
			args = new String[] { userid + "", forumid + "" };
		} else {
			where = "Userid=?";
			args = new String[] { userid + "" };
		}
		try {
			// 获取一个只读的数据库连接对象
			db = DatabaseManager.getInstance(context).getReadableDb();
			synchronized (DatabaseManager.getInstance(context).getHelper()) {
				cursor = db.query("t_topicdraft_new", null, where, args, null, null, "AddTime desc");
				// If an exception is thrown mid-loop, the rows already read stay in the list, so
				// the result may be partial but is never null.
				while (cursor.moveToNext()) {
					list.add(readDraft(cursor));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Only the cursor is closed here; the database object comes from the shared
			// DatabaseManager instance and stays open.
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 获取指定草稿, 不存在时返回null
	 * 
	 * @param id 草稿id
	 * @return
	 */
	public TopicDraftBean getDraft(int id) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		TopicDraftBean bean = null;
		try {
			db = DatabaseManager.getInstance(context).getReadableDb();
			synchronized (DatabaseManager.getInstance(context).getHelper()) {
				cursor = db.query("t_topicdraft_new", null, "_id=?", new String[] { id + "" }, null, null, null);
				// Returns null both when no row has this _id and when the query fails.
				if (cursor.moveToFirst()) {
					bean = readDraft(cursor);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bean;
	}

	/**
	 * 保存新草稿
	 * 
	 * @param bean
	 * @return 新草稿的id, 失败时为-1
	 */
	public long insertDraft(TopicDraftBean bean) {
		SQLiteDatabase db = null;
		long id = -1;
		try {
			db = DatabaseManager.getInstance(context).getWritableDb();
			synchronized (DatabaseManager.getInstance(context).getHelper()) {
				// 先开启事务
				db.beginTransaction();
				// toValues omits _id, so bean.id is ignored and SQLite assigns and returns a new
				// autoincrement id.
				id = db.insert("t_topicdraft_new", null, toValues(bean));
				// insert returns -1 on failure; without setTransactionSuccessful, the
				// endTransaction in finally rolls the transaction back.
				if (id != -1) {
					db.setTransactionSuccessful();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭事务
			if (db != null) {
				db.endTransaction();
			}
		}
		return id;
	}

	/**
	 * 更新草稿(按bean.id)
	 * 
	 * @param bean
	 * @return 有记录被更新时为true
	 */
	public boolean updateDraft(TopicDraftBean bean) {
		SQLiteDatabase db = null;
		int rowCause = 0;
		try {
			db = DatabaseManager.getInstance(context).getWritableDb();
			synchronized (DatabaseManager.getInstance(context).getHelper()) {
				// 先开启事务
				db.beginTransaction();
				// Every column except _id is overwritten from the bean, including AddTime; see
				// toValues for how a zero addtime is replaced.
				rowCause = db.update("t_topicdraft_new", toValues(bean), "_id=?", new String[] { bean.id + "" });
				// Zero rows means no draft had bean.id. The transaction then ends without success
				// and the method returns false.
				if (rowCause != 0) {
					db.setTransactionSuccessful();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭事务
			if (db != null) {
				db.endTransaction();
			}
		}
		return rowCause > 0;
	}

	/**
	 * 删除草稿(附件记录不变)
	 * 
	 * @param id 草稿id
	 * @return 删除的草稿条数
	 */
	public int deleteDraft(long id) {
		SQLiteDatabase db = null;
		int rowCause = 0;
		try {
			db = DatabaseManager.getInstance(context).getWritableDb();
			synchronized (DatabaseManager.getInstance(context).getHelper()) {
				// 先开启事务
				db.beginTransaction();
				rowCause = db.delete("t_topicdraft_new", "_id=?", new String[] { id + "" });
				// The transaction is marked successful even when no row matched, so deleting a
				// missing id returns 0 without error.
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭事务
			if (db != null) {
				db.endTransaction();
			}
		}
		return rowCause;
	}

	private TopicDraftBean readDraft(Cursor cursor) {
		TopicDraftBean bean = new TopicDraftBean();
		bean.id = cursor.getInt(cursor.getColumnIndex("_id"));
		bean.userid = cursor.getInt(cursor.getColumnIndex("Userid"));
		bean.forumid = cursor.getInt(cursor.getColumnIndex("Forumid"));
		// notNull turns NULL text columns into empty strings, which keeps these fields non-null
		// like TopicDraftBean's defaults.
		bean.forumname = notNull(cursor.getString(cursor.getColumnIndex("Forumname")));
		bean.cid = cursor.getInt(cursor.getColumnIndex("Cid"));
		bean.classid = cursor.getInt(cursor.getColumnIndex("Classid"));
		bean.title = notNull(cursor.getString(cursor.getColumnIndex("Title")));
		bean.content = notNull(cursor.getString(cursor.getColumnIndex("Content")));
		bean.score = cursor.getInt(cursor.getColumnIndex("Score"));
		bean.rlyscore = cursor.getInt(cursor.getColumnIndex("Rlyscore"));
		bean.hideContent = notNull(cursor.getString(cursor.getColumnIndex("HideContent")));
		bean.voteContent = notNull(cursor.getString(cursor.getColumnIndex("VoteContent")));
		bean.status = cursor.getInt(cursor.getColumnIndex("Status"));
		bean.lxstone = cursor.getInt(cursor.getColumnIndex("Lxstone"));
		bean.actscore = cursor.getInt(cursor.getColumnIndex("Actscore"));
		bean.addtime = cursor.getLong(cursor.getColumnIndex("AddTime"));
		return bean;
	}

	private ContentValues toValues(TopicDraftBean bean) {
		ContentValues values = new ContentValues();
		values.put("Userid", bean.userid);
		values.put("Forumid", bean.forumid);
		values.put("Forumname", bean.forumname);
		values.put("Cid", bean.cid);
		values.put("Classid", bean.classid);
		values.put("Title", bean.title);
		values.put("Content", bean.content);
		values.put("Score", bean.score);
		values.put("Rlyscore", bean.rlyscore);
		values.put("HideContent", bean.hideContent);
		values.put("VoteContent", bean.voteContent);
		values.put("Status", bean.status);
		values.put("Lxstone", bean.lxstone);
		values.put("Actscore", bean.actscore);
		// A positive addtime is kept and anything else becomes the current time. For example, a
		// new bean with addtime 0 saved at time T gets AddTime T, while an update that carries the
		// loaded addtime keeps its place in getDraftList's newest-first order.
		values.put("AddTime", bean.addtime > 0 ? bean.addtime : System.currentTimeMillis());
		return values;
	}

	private static String notNull(String s) {
		return s == null ? "" : s;
	}
}
