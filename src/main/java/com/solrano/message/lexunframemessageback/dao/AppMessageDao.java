/*
 * Writes app records to t_app through the shared `MessageDb` helper, mapping every `MsgAppBean`
 * field to its column. `add` inserts or replaces by package name, while `update` only changes a
 * row that already exists.
 */
package com.solrano.message.lexunframemessageback.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.message.lexunframemessageback.MessageDb;
import com.solrano.message.lexunframemessageback.bean.MsgAppBean;

/**
 * 使用消息服务的应用
 */
public class AppMessageDao {
	private Context context;

	public AppMessageDao(Context context) {
		this.context = context;
	}

	/**
	 * Shared by `add` and `update`, so both always write all eleven columns, including the primary
	 * key.
	 */
	private ContentValues toValues(MsgAppBean bean) {
		ContentValues cv = new ContentValues();
		cv.put("apppackagename", bean.apppackagename);
		cv.put("appname", bean.appname);
		cv.put("appsid", bean.appsid);
		cv.put("appuid", bean.appuid);
		cv.put("applxt", bean.applxt);
		cv.put("appislogin", bean.appislogin);
		cv.put("isuseing", bean.isuseing);
		cv.put("isserviceprocess", bean.isserviceprocess);
		cv.put("pushontimestart", bean.pushontimestart);
		cv.put("pushontimeend", bean.pushontimeend);
		cv.put("lastusingtime", bean.lastusingtime);
		return cv;
	}

	/**
	 * 新增，同包名的已有记录被替换
	 */
	public void add(MsgAppBean bean) {
		SQLiteDatabase db = MessageDb.getInstance(context).getWritableDatabase();
		// `CONFLICT_REPLACE` drops any row with the same apppackagename before inserting, so
		// re-adding an app replaces it instead of failing.
		db.insertWithOnConflict("t_app", null, toValues(bean), SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void update(MsgAppBean bean) {
		SQLiteDatabase db = MessageDb.getInstance(context).getWritableDatabase();
		// Matches on apppackagename. A bean for a package that has no row changes nothing, so new
		// apps must go through `add`.
		db.update("t_app", toValues(bean), "apppackagename=?", new String[] { bean.apppackagename });
	}
}
