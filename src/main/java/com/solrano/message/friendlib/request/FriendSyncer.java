/*
 * Pulls friend and blacklist data from the server over HTTP and stores the blacklist locally.
 * fetchFriendPage always returns a page, turning transport and parse failures into a page with
 * errortype set. syncBlacklist replaces the stored blacklist with the first page of up to 200
 * entries. The context, user id and handler set in the constructor are handed, through this
 * object, to the runnables that startSync and sync run on new threads.
 */
package com.solrano.message.friendlib.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.solrano.common.net.http.LxResponseBean;
import com.solrano.common.util.TextUtil;
import com.solrano.message.friendlib.dao.BlacklistDao;
import com.solrano.message.friendlib.pagebean.BlackListPageBean;
import com.solrano.message.friendlib.pagebean.FriendListPageBean;

public class FriendSyncer {
	
	Context context;
	int userId;
	Handler handler;
	
	//初始化同步器
	public FriendSyncer(Context context, int userId, Handler handler){
		this.context = context;
		this.userId = userId;
		this.handler = handler;
	}
	
	//下载一页好友数据
	final FriendListPageBean fetchFriendPage(int userId, int pageIndex, int pageSize){
		FriendListPageBean pageBean = null;
		StringBuilder sbInput = new StringBuilder();
		sbInput.append("typeid=").append(-1);
		sbInput.append("&p=").append(pageIndex);
		sbInput.append("&pagesize=").append(pageSize);
		sbInput.append("&total=").append(0);
		String url = "http://api.friends.example/cfriend/friendlist.aspx";
		LxResponseBean response = LxResponseBean.request(context, url, sbInput.toString());
		if(response.errorType > 0){
			pageBean = new FriendListPageBean();
			pageBean.msg = response.errorMsg;
			pageBean.errortype = response.errorType;
		}
		else{
			String json  = TextUtil.toText(response.content);
			pageBean = null;
			try{
				Gson g = new Gson();
				pageBean = g.fromJson(json, FriendListPageBean.class);
			}catch(Exception ex){
				//系统异常
			}
			
			// Gson returns null for an empty body and throws on malformed JSON. Both cases end up
			// here.
			if(pageBean == null){
				pageBean = new FriendListPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取好友数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * Returns the server's total when a list arrives. It returns 0 on a transport error, a missing
	 * list or a parse failure. The local clear is scoped by userId, while the saved rows carry
	 * whatever userid each entry holds.
	 */
	final int syncBlacklist(int userId){
		//加载黑名单
		int total = 0;
		StringBuilder sbInput = new StringBuilder();
		sbInput.append("p=").append(1);
		sbInput.append("&pagesize=").append(200);
		sbInput.append("&total=").append(0);
		String url = "http://api.friends.example/cfriend/blacklist.aspx";
		LxResponseBean response = LxResponseBean.request(context, url, sbInput.toString());
		if(response.errorType == 0){
			String json  = TextUtil.toText(response.content);
			try{
				Gson g = new Gson();
				BlackListPageBean pageBean = g.fromJson(json, BlackListPageBean.class);
				if(pageBean.alist != null ){
					BlacklistDao dao = new BlacklistDao(context);
					total = pageBean.total;
					//清空数据表
					dao.clearBlacklist(userId);
					//更新数据
					dao.saveBlacklist(pageBean.alist);
					return total;
				}
			}
			catch(Exception ex){
				//系统异常
				return total;
			}
		}
		return 0;
	}
	
	/**
	 * 启动新线程启动同步器
	 */
	public void startSync(){
		// The work runs off the calling thread. FriendSyncTask receives this syncer and its shared
		// fields.
		new Thread(new FriendSyncTask(this)).start();
	}
	
	/**
	 * 本地没有好友时，启动新线程分页加载好友（what 1 每页结果，2 加载结束）
	 */
	public void sync(){
		// Like startSync, this hands this syncer to a runnable on a new thread.
		new Thread(new FriendListLoader(this)).start();
	}

}
