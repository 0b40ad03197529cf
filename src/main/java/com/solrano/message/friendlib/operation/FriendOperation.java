/*
 * Applies a pushed friend change to the local friend table, the blacklist and the relation store.
 * Each is reached through a newly created DAO.
 */
package com.solrano.message.friendlib.operation;

import android.content.Context;

import com.solrano.message.friendlib.bean.FriendBean;
import com.solrano.message.friendlib.dao.BlacklistDao;
import com.solrano.message.friendlib.dao.FriendDao;
import com.solrano.message.lexunframemessageback.db.FriendRelationDao;

/**
 * 收到好友推送时更新本地好友数据
 */
public class FriendOperation {
	private Context context;

	public FriendOperation(Context context) {
		this.context = context;
	}

	public void addFriend(FriendBean info) {
		new FriendDao(context).saveFriend(info);
		// Adding a friend also removes that user from the blacklist and sets the relation to 1.
		// Deleting a friend, below, sets it to 0.
		new BlacklistDao(context).deleteByFriendUserId(info.userid, info.friuserid);
		new FriendRelationDao(context).updateRelation(info.userid, info.friuserid, 1);
	}

	public void deleteFriend(int userId, int friUserId) {
		// The id is passed as text because deleteByFriendUserId takes a comma-separated list.
		new FriendDao(context).deleteByFriendUserId(userId, String.valueOf(friUserId));
		new FriendRelationDao(context).updateRelation(userId, friUserId, 0);
	}
}
