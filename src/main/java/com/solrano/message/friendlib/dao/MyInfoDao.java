/*
 * Keeps one profile row per user in t_myinfo. saveMyInfo replaces that row by deleting on UserId
 * before inserting. updateSignName changes only the signature of a row that already exists.
 */
package com.solrano.message.friendlib.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.message.friendlib.bean.MyInfoBean;
import com.solrano.message.friendlib.cache.FriendDatabase;

/**
 * 自己的资料表t_myinfo
 */
public class MyInfoDao {
	private Context context;

	public MyInfoDao(Context context) {
		this.context = context;
	}

	public void saveMyInfo(MyInfoBean info) {
		if (info == null) {
			return;
		}
		SQLiteDatabase db = FriendDatabase.getInstance(context).getDatabase();
		// The delete and insert run without a transaction. If the insert fails, the user is left
		// with no row.
		db.delete("t_myinfo", "UserId=?", new String[] { String.valueOf(info.userid) });
		ContentValues cv = new ContentValues();
		cv.put("UserId", info.userid);
		cv.put("Nick", info.nick);
		cv.put("SignName", info.signname);
		cv.put("Img", info.img);
		cv.put("Sex", info.sex);
		cv.put("BackImg", info.backimg);
		cv.put("AddTime", info.addtime);
		cv.put("Birth", info.birth);
		cv.put("Isonline", info.isonline);
		cv.put("CityId", info.cityid);
		cv.put("FriCount", info.fricount);
		cv.put("CityName", info.cityname);
		cv.put("CityCode", info.citycode);
		db.insert("t_myinfo", null, cv);
	}

	public void updateSignName(int userId, String signName) {
		ContentValues cv = new ContentValues();
		cv.put("SignName", signName);
		// When no row exists for the user, this updates nothing and does not insert one.
		FriendDatabase.getInstance(context).getDatabase().update("t_myinfo", cv, "UserId=?",
				new String[] { String.valueOf(userId) });
	}
}
