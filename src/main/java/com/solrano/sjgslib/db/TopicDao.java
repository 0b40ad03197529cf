/*
 * Stores data for composing a post: attachments tied to a draft id in t_attachment, category
 * entries in t_sclubcate and area entries in t_sclubarea. Each read opens a cursor while holding
 * the shared helper's monitor, maps every row into a bean and returns the list; the list is empty
 * when nothing matches, and holds whatever was read before a failure. Writes run inside a
 * transaction on the writable connection, and the batch saves only append rows. saveAttachments
 * writes each new row id back into its bean, and updateAttachment later matches rows on that id.
 */
package com.solrano.sjgslib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.sjgslib.bean.SclubAreaBean;
import com.solrano.sjgslib.bean.SclubCateBean;
import com.solrano.sjgslib.bean.TopicAttachmentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖中心配置数据<br>
 */
public class TopicDao {
	private Context context;

	public TopicDao(Context context) {
		this.context = context;
	}

	/**
	 * 清除指定草稿箱草稿下的所有附件
	 * 
	 * @param draftid
	 * @return
	 */
	public int deleteAttachments(long draftid) {
		SQLiteDatabase db = null;
		int rowCause = 0;

		try {
			db = DatabaseManager.getInstance(context).getWritableDb();
			synchronized (DatabaseManager.getInstance(context).getHelper()) {
				// 先开启事务
				db.beginTransaction();
				// Returns the number of attachment rows removed for the draft; an exception is
				// swallowed and yields 0, and a delete that removes nothing is not committed.
				rowCause = db.delete("t_attachment", "Draftid=?", new String[] { draftid + "" });
				if (rowCause != 0) {
					db.setTransactionSuccessful();
				}
			}
		} catch (Exception e) {
		} finally {
			// 关闭事务
			if (db != null) {
				db.endTransaction();
			}
		}
		return rowCause;
	}

	/**
	 * 获取全部板块条目信息<br>
	 * 
	 * @return
	 */
	public List<SclubCateBean> getCates() {
		// 获取一个数据库连接对象
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<SclubCateBean> list = new ArrayList<SclubCateBean>();
		try {
			// 获取一个只读的数据库连接对象
			db = DatabaseManager.getInstance(context).getReadableDb();
			synchronized (DatabaseManager.getInstance(context).getHelper()) {
				// 执行数据库查询操作源
				cursor = db.query("t_sclubcate", null, null, null, null, null, "cateid");
				SclubCateBean bean;
				while (cursor.moveToNext()) {
					bean = new SclubCateBean();
					bean.cateid = cursor.getInt(cursor.getColumnIndex("cateid"));
					bean.name = cursor.getString(cursor.getColumnIndex("name"));
					bean.addtime = cursor.getLong(cursor.getColumnIndex("AddTime"));
					list.add(bean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 获取指定草稿箱信息下的所有附件
	 * 
	 * @param draftid
	 * @return
	 */
	public List<TopicAttachmentBean> getAttachments(int draftid) {
		// 获取一个数据库连接对象
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<TopicAttachmentBean> list = new ArrayList<TopicAttachmentBean>();
		try {
			// 获取一个只读的数据库连接对象
			db = DatabaseManager.getInstance(context).getReadableDb();
			synchronized (DatabaseManager.getInstance(context).getHelper()) {
				// 执行数据库查询操作源
				cursor = db.query("t_attachment", null, "Draftid=?", new String[] { draftid + "" }, null, null, "AddTime desc");
				TopicAttachmentBean bean;
				while (cursor.moveToNext()) {
					bean = new TopicAttachmentBean();
					// The draftid argument is copied into each bean instead of being read from the
					// row.
					bean.draftid = draftid;
					bean.id = cursor.getInt(cursor.getColumnIndex("_id"));
					bean.title = cursor.getString(cursor.getColumnIndex("Title"));
					bean.localurl = cursor.getString(cursor.getColumnIndex("Localurl"));
					bean.exrid = cursor.getInt(cursor.getColumnIndex("exrid"));
					bean.httpurl = cursor.getString(cursor.getColumnIndex("Httpurl"));
					bean.httpprevurl = cursor.getString(cursor.getColumnIndex("Httpprevurl"));
					bean.exfiletype = cursor.getString(cursor.getColumnIndex("exfiletype"));
					bean.filesize = cursor.getInt(cursor.getColumnIndex("FileSize"));
					bean.uploadsize = cursor.getInt(cursor.getColumnIndex("Uploadsize"));
					bean.status = cursor.getInt(cursor.getColumnIndex("Status"));
					bean.isshow = cursor.getInt(cursor.getColumnIndex("Isshow"));
					bean.addtime = cursor.getLong(cursor.getColumnIndex("AddTime"));
					list.add(bean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 批量保存指定草稿下的附件列表<br>
	 * 
	 * @param draftid
	 * @param list
	 * @return
	 */
	public boolean saveAttachments(long draftid, List<TopicAttachmentBean> list) {
		SQLiteDatabase db = null;
		boolean result = false;
		// A null list returns false without opening the database; an empty list still commits an
		// empty transaction and returns true.
		if (list != null) {
			try {
				db = DatabaseManager.getInstance(context).getWritableDb();
				synchronized (DatabaseManager.getInstance(context).getHelper()) {
					// 先开启事务
					db.beginTransaction();

					ContentValues values;
					for (TopicAttachmentBean bean : list) {
						values = new ContentValues();
						values.put("Draftid", draftid);
						values.put("Title", bean.title);
						values.put("Localurl", bean.localurl);
						values.put("Httpurl", bean.httpurl);
						values.put("exrid", bean.exrid);
						values.put("Httpprevurl", bean.httpprevurl);
						values.put("exfiletype", bean.exfiletype);
						// FileSize and Uploadsize are widened to long before they are stored.
						values.put("FileSize", (long) bean.filesize);
						values.put("Uploadsize", (long) bean.uploadsize);
						values.put("Status", bean.status);
						values.put("Isshow", bean.isshow);
						values.put("AddTime", System.currentTimeMillis());
						// insert reports a failed row by returning -1, which is not checked here,
						// so true only means no exception was thrown. The new row id is written
						// back so that updateAttachment finds the row.
						bean.id = (int) db.insert("t_attachment", null, values);
					}
					// One commit covers the whole batch, so an exception on any bean rolls back
					// every earlier insert from this call and the method returns false.
					db.setTransactionSuccessful();
					result = true;
				}
			} catch (Exception e) {
			} finally {
				// 关闭事务
				if (db != null) {
					db.endTransaction();
				}
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 保存/更新指定的附件信息<br>
	 * 
	 * @param bean
	 * @return
	 */
	public boolean updateAttachment(TopicAttachmentBean bean) {
		// Matches the row by bean.id, rewrites every stored field except Draftid and refreshes
		// AddTime, which moves the attachment within the newest-first order of getAttachments.
		SQLiteDatabase db = null;
		int rowCause = 0;
		try {
			db = DatabaseManager.getInstance(context).getWritableDb();
			synchronized (DatabaseManager.getInstance(context).getHelper()) {
				// 先开启事务
				db.beginTransaction();

				ContentValues values;
				values = new ContentValues();
				values.put("Title", bean.title);
				values.put("Localurl", bean.localurl);
				values.put("Httpurl", bean.httpurl);
				values.put("Httpprevurl", bean.httpprevurl);
				values.put("exrid", bean.exrid);
				values.put("exfiletype", bean.exfiletype);
				values.put("FileSize", (long) bean.filesize);
				values.put("Uploadsize", (long) bean.uploadsize);
				values.put("Status", bean.status);
				values.put("Isshow", bean.isshow);
				values.put("AddTime", System.currentTimeMillis());
				// rowCause counts the matched rows: an id with no row gives 0, so nothing is
				// committed and the method returns false.
				rowCause = db.update("t_attachment", values, "_id=?", new String[] { bean.id + "" });

				// Printed to standard output after every update attempt, even one that matched no
				// row.
				System.out.println("更新一个附件记录,attachId=" + bean.id);
				if (rowCause != 0) {
					db.setTransactionSuccessful();
				}
			}
		} catch (Exception e) {
		} finally {
			// 关闭事务
			if (db != null) {
				db.endTransaction();
			}
		}
		return rowCause > 0;
	}

	/**
	 * Appends every category with the current time and never removes older rows; it returns false
	 * for a null list or when an exception rolls back the whole batch.
	 */
	public boolean saveCates(List<SclubCateBean> list) {
		SQLiteDatabase db = null;
		boolean result = false;
		if (list != null) {
			try {
				db = DatabaseManager.getInstance(context).getWritableDb();
				synchronized (DatabaseManager.getInstance(context).getHelper()) {
					// 先开启事务
					db.beginTransaction();

					ContentValues values;
					for (SclubCateBean bean : list) {
						values = new ContentValues();
						values.put("cateid", bean.cateid);
						values.put("name", bean.name);
						values.put("AddTime", System.currentTimeMillis());
						db.insert("t_sclubcate", null, values);
					}
					db.setTransactionSuccessful();
					result = true;
				}
			} catch (Exception e) {
			} finally {
				// 关闭事务
				if (db != null) {
					db.endTransaction();
				}
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 获取指定俱乐部的所有分区信息
	 * 
	 * @param forumid
	 * @return
	 */
	public List<SclubAreaBean> getAreas(int forumid) {
		// 获取一个数据库连接对象
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<SclubAreaBean> list = new ArrayList<SclubAreaBean>();

		try {
			// 获取一个只读的数据库连接对象
			db = DatabaseManager.getInstance(context).getReadableDb();
			synchronized (DatabaseManager.getInstance(context).getHelper()) {

				// 执行数据库查询操作源
				cursor = db.query("t_sclubarea", null, "forumid=? ", new String[] { forumid + "" }, null, null, "_id desc");
				SclubAreaBean bean;
				while (cursor.moveToNext()) {
					bean = new SclubAreaBean();
					// AddTime is written by saveAreas but not read back into the bean.
					bean.clubid = cursor.getInt(cursor.getColumnIndex("clubid"));
					bean.areaid = cursor.getInt(cursor.getColumnIndex("areaid"));
					bean.areaname = cursor.getString(cursor.getColumnIndex("areaname"));
					bean.forumid = cursor.getInt(cursor.getColumnIndex("forumid"));
					list.add(bean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 批量保存指定的分区信息
	 * 
	 * @param list
	 * @return
	 */
	public boolean saveAreas(List<SclubAreaBean> list) {
		SQLiteDatabase db = null;
		boolean result = false;
		// A null list returns false without touching the database; otherwise every area is
		// inserted in one transaction, so a failure on any row discards the whole batch and
		// returns false.
		if (list != null) {
			try {
				db = DatabaseManager.getInstance(context).getWritableDb();
				synchronized (DatabaseManager.getInstance(context).getHelper()) {
					// 先开启事务
					db.beginTransaction();

					ContentValues values;
					for (SclubAreaBean bean : list) {
						values = new ContentValues();
						values.put("clubid", bean.clubid);
						values.put("areaid", bean.areaid);
						values.put("areaname", bean.areaname);
						values.put("forumid", bean.forumid);
						values.put("AddTime", System.currentTimeMillis());
						db.insert("t_sclubarea", null, values);
					}
					db.setTransactionSuccessful();
					result = true;
				}
			} catch (Exception e) {
			} finally {
				// 关闭事务
				if (db != null) {
					db.endTransaction();
				}
			}
		} else {
			result = false;
		}
		return result;
	}
}
