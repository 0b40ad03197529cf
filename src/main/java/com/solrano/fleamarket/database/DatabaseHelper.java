package com.solrano.fleamarket.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solrano.sjgslib.cache.PhoneBBSData;
import com.solrano.sjgslib.db.AttachmentTable;

class DatabaseHelper extends SQLiteOpenHelper{
	final DatabaseManager manager;
	
	/***
	 * DatabaseHelper的构造函数
	 * @param manager 数据库的管理类
	 * @param context 上下文
	 */
	public DatabaseHelper(DatabaseManager manager, Context context){
		// Raising the version number makes SQLiteOpenHelper call onUpgrade on existing installs.
		super(context, "lxphonebbs00.db", null, 11);
		this.manager = manager;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		Log.v("lxphonebbs00.db", "lxphonebbs00.db    onCreate");
		//表t_topic设置
		db.execSQL(TableSchema.topicTableSql());
		//表fleamarket_replyandpush
		db.execSQL(TableSchema.replyPushTableSql());
		//附件表
		db.execSQL(AttachmentTable.createTableSql());
		//城市表
		db.execSQL(PhoneBBSData.GetCityInfoPageSql());
		//好友表
		FriendDao dao = new FriendDao(manager.context);
		dao.createTable(db);
		
		
	}

	/**
	 * An exception here is logged and rethrown, so the upgrade is rolled back and the stored version
	 * stays at oldVersion.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {		
		Log.v("onUpgrade", "oldVersion:" + oldVersion + "----newVersion:" + newVersion );
		try{
			FriendDao dao = new FriendDao(manager.context);
			// The friend table is dropped before onCreate so that onCreate can create it again.
			dao.dropTable(db);//删除好友表
			onCreate(db);
			db.execSQL(AttachmentTable.createTableSql());
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
	}

}
