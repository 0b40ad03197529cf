package com.solrano.message.friendlib.dao;

import android.content.Context;
import android.database.Cursor;

import com.solrano.message.friendlib.bean.FriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步好友时的临时表t_friend_temp，同步完整后替换好友表
 */
public class FriendCacheDao {
	private final FriendDao dao;

	public FriendCacheDao(Context context) {
		dao = new FriendDao(context);
		dao.table = "t_friend_temp";
	}

	public void clearCache(int userId) {
		dao.clearFriends(userId);
	}

	public void saveFriends(List<FriendBean> friends) {
		dao.saveFriends(friends);
	}

	public List<FriendBean> getFriends(int userId) {
		List<FriendBean> list = new ArrayList<FriendBean>();
		Cursor c = dao.db().rawQuery("SELECT * FROM t_friend_temp WHERE UserId=?", new String[] { String.valueOf(userId) });
		try {
			while (c.moveToNext()) {
				list.add(dao.read(c));
			}
		} finally {
			c.close();
		}
		return list;
	}
}
