/*
 * Background full refresh of the friend list. It downloads every page into a cache table first and
 * swaps it into the friend table only when the download is complete, so a failed sync leaves the
 * old friends in place. Progress goes to the owner's handler as what 3 for each page and what 4 at
 * the end, and the blacklist is synced last through the owner.
 */
package com.solrano.message.friendlib.request;

import android.os.Message;

import com.solrano.message.friendlib.dao.FriendCacheDao;
import com.solrano.message.friendlib.dao.FriendDao;
import com.solrano.message.friendlib.dao.MyInfoDao;
import com.solrano.message.friendlib.bean.FriendBean;
import com.solrano.message.friendlib.network.NetworkLevel;
import com.solrano.message.friendlib.pagebean.FriendListPageBean;

import java.util.List;

class FriendSyncTask implements Runnable {
	final FriendSyncer owner;
	FriendListPageBean result;
	int pageIndex;
	int pageSize;
	int loadedCount;
	
	FriendSyncTask(FriendSyncer owner) {
		this.owner = owner;
		result = null;
		this.pageIndex = 1;
		NetworkLevel nl = new NetworkLevel();
		this.pageSize = nl.getNetworkLevel(owner.context);
		this.loadedCount = 0;
	}

	@Override
	public void run() {//同步好友
		/* 先下载好友到临时表，同步结束时，用临时表替换好友表，避免直接用好友列表 */
		FriendCacheDao daoTemp = new FriendCacheDao(owner.context);
		FriendDao daoFriend = new FriendDao(owner.context);
		//清空好友临时表
		daoTemp.clearCache(owner.userId);
		
		result = owner.fetchFriendPage(owner.userId, pageIndex, pageSize);
		if (result != null) {
			// 更新好友
			if (result.alist != null) {
				//保存到临时表
				daoTemp.saveFriends(result.alist);
			}
			//更新自己的信息
			if(result.myInfo != null){
				new MyInfoDao(owner.context).saveMyInfo(result.myInfo);
			}
			
		}
		
		// 通知主界面首次刷新后显示好友列表
		if (owner.handler != null) {
			Message msg = owner.handler.obtainMessage();
			msg.what = 3;// 刷新显示好友
			msg.obj = result;
			owner.handler.sendMessage(msg);
		}

		// 已加载的数量
		loadedCount = pageIndex * pageSize;
		pageIndex++;

		while (result != null && result.errortype == 0 && loadedCount < result.total) {
			// 加载下一页
			result = owner.fetchFriendPage(owner.userId, pageIndex, pageSize);
			if (result != null && result.alist != null ) {
				//保存到临时表
				daoTemp.saveFriends(result.alist);
			}

			loadedCount = pageIndex * pageSize;
			pageIndex++;

			// 通知主界面刷新增加更多
			if (owner.handler != null) {
				Message msg = owner.handler.obtainMessage();
				msg.what = 3;// 处理返回的数据
				msg.obj = result;
				owner.handler.sendMessage(msg);
			}
		}
		
		//临时表数据完整时，用临时表替换好友表
		List<FriendBean> list = daoTemp.getFriends(owner.userId);
		// Completeness is judged by count. With total 45, a cache of 45 rows replaces the friend
		// table and is then cleared. A cache of 40 rows after a failed page leaves both tables
		// untouched. total is taken from the last page fetched.
		boolean saveDate = list != null && list.size() > 0 && list.size() == result.total;
		if(saveDate){
			daoFriend.clearFriends(owner.userId);//清空好友表
			daoFriend.saveFriends(list);
			
			//清空好友临时表
			daoTemp.clearCache(owner.userId);
		}
		
		// 通知主界面同步结束
		if (owner.handler != null) {
			Message msg = owner.handler.obtainMessage();
			msg.what = 4;
			msg.obj = null;
			owner.handler.sendMessage(msg);
		}

		// 加载黑名单
		owner.syncBlacklist(owner.userId);
	}
}
