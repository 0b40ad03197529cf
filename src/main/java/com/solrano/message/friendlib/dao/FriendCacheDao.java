/*
 * Stages friends during a sync in t_friend_temp by reusing FriendDao with its table switched.
 * Beans passed to saveFriends are also kept in memory, keyed by friend user id. getFriends returns
 * those same beans in place of the rows read back, which keeps the sort key and add time that the
 * temp table has no columns for. The map lives only as long as this instance.
 */
package com.solrano.message.friendlib.dao;

import android.content.Context;
import android.database.Cursor;

import com.solrano.message.friendlib.bean.FriendBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同步好友时的临时表t_friend_temp，同步完整后替换好友表
 */
public class FriendCacheDao {
	private final FriendDao dao;
	/** 临时表没有分组字母（sort_key）和添加时间的列：同步中保存的好友记在这里，读回时用它们 */
	private final Map<Integer, FriendBean> saved = new HashMap<Integer, FriendBean>();

	public FriendCacheDao(Context context) {
		dao = new FriendDao(context);
		// Switching the table also makes FriendDao.toValues leave out AddTime and sort_key, which
		// the staging table does not have.
		dao.table = "t_friend_temp";
	}

	public void clearCache(int userId) {
		dao.clearFriends(userId);
	}

	public void saveFriends(List<FriendBean> friends) {
		dao.saveFriends(friends);
		// A later save of the same friend id replaces the remembered bean.
		for (FriendBean f : friends) {
			saved.put(f.friuserid, f);
		}
	}

	public List<FriendBean> getFriends(int userId) {
		List<FriendBean> list = new ArrayList<FriendBean>();
		Cursor c = dao.db().rawQuery("SELECT * FROM t_friend_temp WHERE UserId=?", new String[] { String.valueOf(userId) });
		try {
			while (c.moveToNext()) {
				FriendBean f = dao.read(c);
				// A row whose friend id was not saved through this instance is returned as read.
				// Its sort key is then derived from MemoNick by FriendDao.read.
				list.add(saved.containsKey(f.friuserid) ? saved.get(f.friuserid) : f);
			}
		} finally {
			c.close();
		}
		return list;
	}
}
