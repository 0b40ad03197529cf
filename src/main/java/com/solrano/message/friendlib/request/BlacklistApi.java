/*
 * Wraps the blacklist endpoints. One call fetches a page of blocked users and caches it through
 * BlacklistDao. Add and remove share one private request that mirrors a successful change into the
 * local friend and blacklist tables. Every method returns a page bean instead of throwing:
 * transport errors copy the response's errorType and errorMsg, and an unparseable body becomes
 * errortype 101 with a fixed message.
 */
package com.solrano.message.friendlib.request;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.LxResponseBean;
import com.solrano.common.util.TextUtil;
import com.solrano.message.friendlib.dao.BlacklistDao;
import com.solrano.message.friendlib.dao.FriendDao;
import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.friendlib.pagebean.BlackListPageBean;
import com.solrano.message.friendlib.pagebean.BlackPageBean;

import java.util.List;

/**
 * 黑名单API：获取黑名单、添加黑名单、删除黑名单
 */
public class BlacklistApi {
	/**
	 * Used for every request and to open each DAO. No other state is kept, so one instance can
	 * serve repeated calls.
	 */
	private Context context;
	public BlacklistApi(Context context) {
		this.context = context;
	}
	
	/**
	 * 从服务器获取一页黑名单数据
	 * @param userId
	 * @param pageIndex
	 * @param pageSize
	 * @param total
	 */
	public BlackListPageBean loadBlacklistPage(int userId, int pageIndex, int pageSize, int total){
		//请求第一页时预先访问本地数据库，如果有数据，就不去请求服务器端数据了
		BlacklistDao dao = new BlacklistDao(context);
		// Any cached row for this user short-circuits page 1 or lower: the method returns success
		// with no list and sends no request. A caller that needs a fresh first page must clear the
		// local blacklist first. Later pages always go to the server.
		List<FriUserBean> listLocal = dao.getBlacklist(userId);
		BlackListPageBean pageBean = null;
		if(pageIndex <= 1 && listLocal != null && listLocal.size() > 0){
			pageBean = new BlackListPageBean();
			pageBean.errortype = 0;
			pageBean.msg = "黑名单数已存在！";
			return pageBean;
		}
		
		// userId is not sent; only the paging values go into the form body.
		StringBuilder sbInput = new StringBuilder();
		sbInput.append("p=").append(pageIndex);
		sbInput.append("&pagesize=").append(pageSize);
		sbInput.append("&total=").append(total);
		String url = "http://api.friends.example/cfriend/blacklist.aspx";
		LxResponseBean response = LxResponseBean.request(context, url, sbInput.toString());
		if(response.errorType > 0){
			pageBean = new BlackListPageBean();
			pageBean.errortype = response.errorType;
			pageBean.msg = response.errorMsg;
			return pageBean;
		}
		String json  = TextUtil.toText(response.content);
		pageBean = null;
		try{
			Gson g = new Gson();
			pageBean = g.fromJson(json, BlackListPageBean.class);
		}
		catch(Exception ex){
			//系统异常
		}
		// Gson yields null for an empty body, and the catch leaves null on malformed JSON, so both
		// cases end here as code 101.
		if(pageBean == null){
			pageBean = new BlackListPageBean();
			pageBean.errortype = 101;
			pageBean.msg = "获取黑名单数据失败！";
		}
		else{
			//更新到本地数据库
			if(pageBean.alist != null ){
				new BlacklistDao(context).saveBlacklist(pageBean.alist);
			}
		}
		
		return pageBean;
	}
	
	
	/**
	 * 从服务器黑名单中删除一条数据
	 * @param userId
	 * @param itemId
	 */
	public BlackPageBean removeFromBlacklist(int userId, int itemId){
		return updateBlacklist(userId, "", itemId, 1);
	}
	
	/**
	 * 添加到黑名单
	 * @param userId
	 * @param friUserId
	 */
	public BlackPageBean addToBlacklist(int userId, String friUserId){
		return updateBlacklist(userId, friUserId, 0, 0);
	}
	
	
	/**
	 * 更新黑名单：根据操作类型，删除黑名单或者添加到黑名单
	 * @param itemId
	 * @param type : 添加～0，删除～1
	 */
	private BlackPageBean updateBlacklist(int userId, String friUserId, int itemId, int type){
		StringBuilder sbInput = new StringBuilder();
		sbInput.append("itemno=").append(itemId);
		sbInput.append("&friuserid=").append(friUserId);
		sbInput.append("&type=").append(type);
		String url = "http://api.friends.example/cfriend/black.aspx";
		LxResponseBean response = LxResponseBean.request(context, url, sbInput.toString());
		BlackPageBean pageBean = null;
		if(response.errorType > 0){
			pageBean = new BlackPageBean();
			pageBean.errortype = response.errorType;
			pageBean.msg = response.errorMsg;
		}
		else{
			String json  = TextUtil.toText(response.content);
			pageBean = null;
			try{
				Gson g = new Gson();
				pageBean = g.fromJson(json, BlackPageBean.class);
			}catch(Exception ex){
				//系统异常
			}
			if(pageBean == null){
				pageBean = new BlackPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "操作失败！";
			}
			else{
				// Local tables change only on errortype 0, so a failed or unparsed reply leaves
				// them as they were.
				if(pageBean.errortype == 0){//操作成功
					if(type == 0){
						//添加到黑名单成功,则从本地好友表中删除该条数据
						FriendDao daoFriend = new FriendDao(context);
						// A newly blocked user is dropped from the local friend table. The rows
						// returned in friblack are then stored one by one, so the blacklist cache
						// matches without a full reload.
						daoFriend.deleteByFriendUserId(userId, friUserId);
						//向中间表中添加数据
						if(pageBean.friblack != null && pageBean.friblack.size() > 0){
							BlacklistDao dao = new BlacklistDao(context);
							for(int i=0;i<pageBean.friblack.size();i++){
								dao.saveBlackItem(pageBean.friblack.get(i));
							}
						}
					}
					else{
						//删除黑名单成功,则从本地黑名单表中删除该条数据
						BlacklistDao dao = new BlacklistDao(context);
						dao.deleteItem(userId, itemId);
					}
				}
			}
		}
		return pageBean;
	}
	
}
