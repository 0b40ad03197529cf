package com.solrano.fleamarket.ado;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

/**
 * 说明：数据库基类
 */

public abstract class DBBase {
	
	//****************基础定义****************
	/** 表名 */
	private String tablename = "";
	/** 本地添加时间 */
	public final String localAddtime = "localAddtime";
	
	/**
	 * 构造方法
	 * @param tablename 表名
	 */
	public DBBase(String tablename){
		this.tablename = tablename;
	}
	
	/**
	 * 删除此表中的所有数据
	 */
	public final void deleteAll(Application app){
		// An empty name skips the delete, because "delete from " alone is not valid SQL.
		if(tablename.length() != 0){
			SQLiteDatabase db = SQLAdapter.getInstance(app).getWriteDatabase();
			String sql = "delete from "+tablename;
			db.execSQL(sql);
		}
	}

	/**
	 * 创建数据表
	 * @param db 数据库
	 */
	protected abstract void createTable(SQLiteDatabase db);

	/**
	 * 为数据表创建索引
	 * @param db 数据库
	 */
	protected abstract void createIndex(SQLiteDatabase db);

	/**
	 * 同步处理，默认不做任何事
	 * @param db 数据库
	 */
	protected void syncDeal(SQLiteDatabase db){
		
	}
}
