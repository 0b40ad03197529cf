/*
 * Background Runnable that runs only when the user has no cached friends. It downloads the friend
 * list page by page through FriendApi, reports each page to the owner's handler as what 1 and the
 * end of the load as what 2, then loads the blacklist. The paging state lives in fields, so a
 * second run would start from the already advanced pageIndex.
 */
package com.solrano.message.friendlib.request;

import android.os.Message;

import com.solrano.message.friendlib.dao.FriendDao;
import com.solrano.message.friendlib.network.NetworkLevel;
import com.solrano.message.friendlib.pagebean.FriendListPageBean;

/**
 * 好友刷新器
 */
class FriendListLoader implements Runnable{
	final FriendSyncer owner;
	FriendListPageBean result;
	FriendApi api;
	int pageIndex;
	int pageSize;
	int loadedCount;
	int typeId;
	
	FriendListLoader(FriendSyncer owner){
		this.owner = owner;
		result = null;
		api = null;
		pageIndex = 1;
		NetworkLevel nl = new NetworkLevel();
		// The page size is fixed at construction from the network level and is not read again in
		// run.
		pageSize = nl.getNetworkLevel(owner.context);
		loadedCount= 0;
		typeId = -1;
	}
	
	@Override
	public void run() {
		api = new FriendApi(owner.context);
		
		FriendDao dao = new FriendDao(owner.context);
		if(!dao.hasCachedFriends(owner.userId)){
			
			//好友数据不存在，则加载，并更新到本地
			result = api.loadFriendPage(owner.userId, typeId, pageIndex, pageSize, 0);
			if(owner.handler != null){
				Message msg = owner.handler.obtainMessage();
				msg.what = 1;//处理返回的数据
				msg.obj = result;
				owner.handler.sendMessage(msg);
			}
			loadedCount = pageIndex*pageSize;
			pageIndex++;
			
			while(result != null && result.errortype == 0 && loadedCount < result.total){
				result = api.loadFriendPage(owner.userId, typeId, pageIndex, pageSize, 0);
				loadedCount = pageIndex*pageSize;
				pageIndex++;
				
				if(owner.handler != null){
					Message msg = owner.handler.obtainMessage();
					msg.what = 1;//处理返回的数据
					msg.obj = result;
					owner.handler.sendMessage(msg);
				}
			}
			
			//发送处理结束消息
			if(owner.handler != null){
				Message msg = owner.handler.obtainMessage();
				// The end message is sent before the blacklist load starts, so the handler gets it
				// whether or not that load finishes.
				msg.what = 2;//加载结束
				msg.obj = null;
				owner.handler.sendMessage(msg);
			}
			
			//加载黑名单
			BlacklistApi apiBlack = new BlacklistApi(owner.context);
			apiBlack.loadBlacklistPage(owner.userId, 1, 200, 0);
		}
		
	}
	
}
