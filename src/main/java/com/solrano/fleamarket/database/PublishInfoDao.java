/*
 * Saves publish records to the fleamarket_topic table, updates them by id and reads them back by
 * status; deleting a draft also removes its rows from t_attachment. Every method gets the shared
 * database from DatabaseManager and catches its own exceptions, reporting failure only through its
 * return value. Insert and update write the same 22 columns, and the query reads those plus _id.
 */
package com.solrano.fleamarket.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.fleamarket.bean.PublishInfo;

import java.util.ArrayList;
import java.util.List;

public class PublishInfoDao {

	/** 上下文 */
	private Context context;
	
	/***
	 * 创建一个草稿箱的Dao对象
	 * @param context 上下文的对象
	 */
	public PublishInfoDao(Context context){
		this.context = context;
	}

	/***
	 * 删除草稿箱的一个草稿
	 * @param id 主题ID
	 * @return 删除的附件行数，-1表示删除出错
	 */
	public int deleteDraft(long id){
		// Stays -1 only if the first delete throws; if the second one throws, the topic's delete
		// count is returned instead.
		int row = -1;
		try{
			SQLiteDatabase db = DatabaseManager.getInstance(context).getWritableDb();
			row = db.delete("fleamarket_topic", "_id=?", new String[]{id+""});
			// Matches attachment rows whose Draftid equals the topic's _id.
			row = db.delete("t_attachment", "Draftid=?", new String[]{id+""});
			
		}catch(Exception e){
		}
		return row;
	}
	
	/***
	 * 保存一个主题
	 * @return 返回插入的行 -1表示插入失败
	 */
	public long insertTopic(PublishInfo topicBean){
		
		// 0 is returned for a null topicBean or a thrown exception, while SQLiteDatabase.insert
		// itself returns -1 when the insert fails.
		long rownum =0;
		try{
			if(topicBean!=null){
				SQLiteDatabase db = DatabaseManager.getInstance(context).getWritableDb();
				ContentValues values = new ContentValues();
				// Any null string field is stored as SQL NULL by ContentValues.
				values.put("forumid", topicBean.forumid);
				values.put("cateid", topicBean.cateid);
				values.put("cid", topicBean.cid);
				values.put("city", topicBean.city);
				values.put("content", topicBean.content);
				values.put("district", topicBean.district);
				values.put("exid", topicBean.exid);
				values.put("fileext", topicBean.fileext);
				values.put("filesize", topicBean.filesize);
				values.put("filetitle", topicBean.filetitle);
				values.put("lat", topicBean.lat);
				values.put("location", topicBean.location);
				values.put("lon", topicBean.lon);
				values.put("phone", topicBean.phone);
				values.put("prevpath", topicBean.prevpath);
				values.put("actpath", topicBean.actpath);
				values.put("price", topicBean.price);
				values.put("salary", topicBean.salary);
				values.put("province", topicBean.province);
				values.put("qq", topicBean.qq);
				values.put("title", topicBean.title);
				values.put("status", topicBean.status);
				// On success insert returns the new rowid.
				rownum = db.insert("fleamarket_topic", null,values);
			}
			
		}catch(Exception e){
		}
		return rownum;
	}

	/***
	 * 更新一个草稿箱记录
	 * @param topicBean 草稿箱的主题
	 * @return true表示成功
	 */
	public boolean updateTopic(PublishInfo topicBean){
		// Stays 0 when topicBean is null or the update throws, so both cases come back as false.
		int rownum = 0;
		try{
			SQLiteDatabase db = DatabaseManager.getInstance(context).getWritableDb();
			ContentValues values = new ContentValues();
			values.put("forumid", topicBean.forumid);
			values.put("cateid", topicBean.cateid);
			values.put("cid", topicBean.cid);
			values.put("city", topicBean.city);
			values.put("content", topicBean.content);
			values.put("district", topicBean.district);
			values.put("exid", topicBean.exid);
			values.put("fileext", topicBean.fileext);
			values.put("filesize", topicBean.filesize);
			values.put("filetitle", topicBean.filetitle);
			values.put("lat", topicBean.lat);
			values.put("location", topicBean.location);
			values.put("lon", topicBean.lon);
			values.put("phone", topicBean.phone);
			values.put("prevpath", topicBean.prevpath);
			values.put("actpath", topicBean.actpath);
			values.put("price", topicBean.price);
			values.put("salary", topicBean.salary);
			values.put("province", topicBean.province);
			values.put("qq", topicBean.qq);
			values.put("title", topicBean.title);
			values.put("status", topicBean.status);
			// Matches by topicBean.id; when no row has that id, the count is 0 and the result is
			// false.
			rownum = db.update("fleamarket_topic", values, "_id=?", new String[]{""+topicBean.id});
			
			System.out.println("更新一个草稿箱记录,id="+topicBean.id);
		}catch(Exception e){
			e.printStackTrace();
		}
		return rownum>0;
	}

	
	/**
	 * Returns every row with the given status, and an empty list if the query fails.
	 */
	public List<PublishInfo> getTopicsByStatus(int forumid,int status){
		List<PublishInfo> drafts = new ArrayList<PublishInfo>();
		Cursor c = null;
		
		try{
			SQLiteDatabase db = DatabaseManager.getInstance(context).getReadableDb();
			// Reads every column with no ORDER BY, so rows come in whatever order SQLite returns
			// them.
			c = db.query("fleamarket_topic", null, "status=?", new String[]{status+""}, null, null, null);
			// If any read throws, the exception is caught and the list keeps only the rows added
			// before it.
			while(c.moveToNext()){
				PublishInfo topicBean = new PublishInfo();
				topicBean.id = c.getInt(c.getColumnIndex("_id"));
				topicBean.actpath = c.getString(c.getColumnIndex("actpath"));
				topicBean.cateid = c.getInt(c.getColumnIndex("cateid"));
				topicBean.forumid=c.getInt(c.getColumnIndex("forumid"));
				topicBean.cid = c.getInt(c.getColumnIndex("cid"));
				topicBean.city = c.getString(c.getColumnIndex("city"));
				topicBean.content = c.getString(c.getColumnIndex("content"));
				topicBean.district = c.getString(c.getColumnIndex("district"));
				topicBean.exid = c.getString(c.getColumnIndex("exid"));
				topicBean.fileext = c.getString(c.getColumnIndex("fileext"));
				topicBean.filesize = c.getString(c.getColumnIndex("filesize"));
				topicBean.filetitle = c.getString(c.getColumnIndex("filetitle"));
				topicBean.lat = c.getDouble(c.getColumnIndex("lat"));
				topicBean.location = c.getString(c.getColumnIndex("location"));
				topicBean.lon = c.getDouble(c.getColumnIndex("lon"));
				topicBean.phone = c.getString(c.getColumnIndex("phone"));
				topicBean.prevpath = c.getString(c.getColumnIndex("prevpath"));
				topicBean.price = c.getDouble(c.getColumnIndex("price"));
				topicBean.salary = c.getString(c.getColumnIndex("salary"));
				topicBean.province = c.getString(c.getColumnIndex("province"));
				topicBean.qq = c.getString(c.getColumnIndex("qq"));
				topicBean.status = c.getInt(c.getColumnIndex("status"));
				topicBean.title= c.getString(c.getColumnIndex("title"));
				drafts.add(topicBean);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// c is still null if getting the database or running the query threw, so only an
			// opened cursor is closed.
			if(c != null){
				c.close();
			}
		}
		
		// Empty, not null, when no row has the given status.
		return drafts;
	}
	
}
