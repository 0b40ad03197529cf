/*
 * Client for the friend endpoints: accepting requests, adding friends with or without an answer,
 * deleting, renaming, and fetching the friend list page by page. Each call builds a form body,
 * sends it with LxResponseBean.request, parses the JSON reply with Gson, and writes the change
 * into FriendDao, BlacklistDao or MyInfoDao so the local tables follow the server. loadFriendList
 * drives loadFriendPage in a loop and then refreshes the blacklist through BlacklistApi. Here a
 * DAO exception is caught by the same handler as a parse error, which replaces the server's result
 * with errortype 101.
 */
package com.solrano.message.friendlib.request;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.LxResponseBean;
import com.solrano.common.util.TextUtil;
import com.solrano.message.friendlib.dao.BlacklistDao;
import com.solrano.message.friendlib.dao.FriendDao;
import com.solrano.message.friendlib.dao.MyInfoDao;
import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.friendlib.network.NetworkLevel;
import com.solrano.message.friendlib.pagebean.AcceptFriendPageBean;
import com.solrano.message.friendlib.pagebean.AddFriendPageBean;
import com.solrano.message.friendlib.pagebean.AddFriendWithAnswerPageBean;
import com.solrano.message.friendlib.pagebean.DelFriendPageBean;
import com.solrano.message.friendlib.pagebean.EditFriendPageBean;
import com.solrano.message.friendlib.pagebean.FriendListPageBean;

import java.util.List;

/**
 * 好友API：好友分页获取API、删除好友API、同意、忽略好友请求API
 */
public class FriendApi {
	private Context context;
	public FriendApi(Context context) {
		this.context = context;
	}

	/**
	 * 同意、忽略好友添加
	 * @param itemId
	 * @param dealValue
	 */
	public AcceptFriendPageBean acceptFriend(int itemId, int dealValue){
		// The friend returned in info is saved whatever the errortype, and dealValue is passed
		// through unchanged as flag. A null parse result, as from an empty body, is returned as
		// null, since only an exception sets the 101 fallback.
		AcceptFriendPageBean pageBean = null;
		StringBuilder sbInput = new StringBuilder();
		sbInput.append("itemno=").append(itemId);
		sbInput.append("&flag=").append(dealValue);
		String url = "http://api.friends.example/cfriend/accept.aspx";
		LxResponseBean response = LxResponseBean.request(context, url, sbInput.toString());
		if(response.errorType > 0){
			pageBean = new AcceptFriendPageBean();
			pageBean.errortype = response.errorType;
			pageBean.msg = response.errorMsg;
		}
		else{
			String json  = TextUtil.toText(response.content);
			try{
				Gson g = new Gson();
				pageBean = g.fromJson(json, AcceptFriendPageBean.class);
				if(pageBean != null && pageBean.info != null){
					//向本地数据库添加数据
					FriendDao dao = new FriendDao(context);
					dao.saveFriend(pageBean.info);
				}
			}catch(Exception e){
				pageBean = new AcceptFriendPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "操作失败！";
			}
		}
		return pageBean;
	}
	
	
	/**
	 * 添加好友
	 * @param type : 好友分组ID
	 * @param friendId : 对方用户ID
	 */
	public AddFriendPageBean addFriend(int type, int userId, int friendId){
		// userId is not sent; it only keys the local blacklist cleanup.
		AddFriendPageBean pageBean = null;
		StringBuilder sbInput = new StringBuilder();
		sbInput.append("typeid=").append(type);
		sbInput.append("&friuserid=").append(friendId);
		String url = "http://api.friends.example/cfriend/addfriend.aspx";
		LxResponseBean response = LxResponseBean.request(context, url, sbInput.toString());
		if(response.errorType > 0){
			pageBean = new AddFriendPageBean();
			pageBean.errortype = response.errorType;
			pageBean.msg = response.errorMsg;
		}
		else{
			String json  = TextUtil.toText(response.content);
			try{
				Gson g = new Gson();
				pageBean = g.fromJson(json, AddFriendPageBean.class);
				if(pageBean != null){
					// The friend is cached whenever info is present. The blacklist row for this
					// pair is removed only on errortype 0, so a successful add also unblocks the
					// user locally.
					if(pageBean.info != null){
						//向本地数据库添加好友
						FriendDao dao = new FriendDao(context);
						dao.saveFriend(pageBean.info);
					}
					//检查黑名单表，如果存在，就删除之
					if(pageBean.errortype == 0){
						BlacklistDao dao = new BlacklistDao(context);
						dao.deleteByFriendUserId(userId, friendId);
					}
				}
				
			}catch(Exception e){
				pageBean = new AddFriendPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "添加好友失败！";
			}
		}
		return pageBean;
	}

	
	/**
	 * 添加带答案验证的好友
	 * @param friendId
	 * @param typeId
	 * @param answer
	 */
	public AddFriendWithAnswerPageBean addFriendWithAnswer(int friendId, int typeId, String answer){
		AddFriendWithAnswerPageBean pageBean = null;
		StringBuilder sbInput = new StringBuilder();
		sbInput.append("friendid=").append(friendId);
		sbInput.append("&typeid=").append(typeId);
		sbInput.append("&answer=").append(LxResponseBean.encode(answer));
		String url = "http://api.friends.example/cfriend/addfriend_withanswer.aspx";
		LxResponseBean response = LxResponseBean.request(context, url, sbInput.toString());
		if(response.errorType > 0){
			pageBean = new AddFriendWithAnswerPageBean();
			pageBean.errortype = response.errorType;
			pageBean.msg = response.errorMsg;
		}
		else{
			String json  = TextUtil.toText(response.content);
			try{
				Gson g = new Gson();
				pageBean = g.fromJson(json, AddFriendWithAnswerPageBean.class);
				// Only the returned info is cached; no blacklist row is touched here. An empty
				// body returns null rather than a 101 bean.
				if(pageBean != null && pageBean.info != null){
					//向本地数据库添加好友
					FriendDao dao = new FriendDao(context);
					dao.saveFriend(pageBean.info);
				}
			}catch(Exception e){
				pageBean = new AddFriendWithAnswerPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "操作失败！";
			}
		}
		return pageBean;
	}
	
	
	/**
	 * 删除好友
	 * @param userId
	 * @param lastInMsgTime
	 * @param friendIds
	 * @param removeType
	 */
	public DelFriendPageBean deleteFriend(int userId, String lastInMsgTime, String friendIds, int removeType){
		// lastInMsgTime is sent as itemno and is also the key for the local delete, so both must
		// name the same row. friendIds and removeType go only to the server.
		DelFriendPageBean pageBean = null;
		StringBuilder sbInput = new StringBuilder();
		sbInput.append("itemno=").append(lastInMsgTime);
		sbInput.append("&act=").append(removeType);
		sbInput.append("&friuserid=").append(friendIds);
		String url = "http://api.friends.example/cfriend/deletefriend.aspx";
		LxResponseBean response = LxResponseBean.request(context, url, sbInput.toString());
		if(response.errorType > 0){
			pageBean = new DelFriendPageBean();
			pageBean.errortype = response.errorType;
			pageBean.msg = response.errorMsg;
		}
		else{
			String json  = TextUtil.toText(response.content);
			try{
				Gson g = new Gson();
				pageBean = g.fromJson(json, DelFriendPageBean.class);
				//清理本地数据库的数据
				if(pageBean != null && pageBean.errortype == 0){
					FriendDao dao = new FriendDao(context);
					dao.deleteByItemNo(userId, lastInMsgTime);
				}
			}catch(Exception e){
				pageBean = new DelFriendPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "删除好友失败，再试试吧！";
			}
		}
		return pageBean;
	}

	
	/**
	 * 加载好友列表：本地无好友数据时从服务器分页加载，然后加载黑名单
	 * @param userId
	 */
	public FriendListPageBean loadFriendList(int userId){
		NetworkLevel nl = new NetworkLevel();
		// pageSize comes from NetworkLevel, so the number of requests for a given total depends on
		// the connection at call time.
		int pageSize = nl.getNetworkLevel(context);
		
		//预先访问本地数据库，如果有数据，就不去请求服务器端数据了
		FriendDao dao = new FriendDao(context);
		List<FriUserBean> listLocal = dao.getFriends(userId);
		FriendListPageBean pageBean = null;
		// Any cached friend makes the method return at once with errortype 0 and no list, and the
		// blacklist is not refreshed in that case either.
		if(listLocal != null && listLocal.size() > 0){
			pageBean = new FriendListPageBean();
			pageBean.errortype = 0;
			pageBean.msg = "好友数据已存在！";
			return pageBean;
		}
		
		//好友数据不存在，则加载，并更新到本地
		pageBean = this.loadFriendPage(userId, -1, 1, pageSize, 0);
		// Page 1 is already loaded, so the count starts at one page. For example, with pageSize 20
		// and total 45: after page 1 the count is 20, page 2 raises it to 40, page 3 to 60, and
		// the loop stops after three requests. total is read from the latest page, and a failed
		// page ends the loop.
		int pageIndex = 2;
		int loadedCount= 1*pageSize;
		while(pageBean != null && pageBean.errortype == 0 && loadedCount < pageBean.total){
			pageBean = this.loadFriendPage(userId, -1, pageIndex, pageSize, 0);
			loadedCount = pageIndex*pageSize;
			pageIndex++;
		}
		
		//加载黑名单
		BlacklistApi apiBlack = new BlacklistApi(context);
		// The blacklist result is ignored. The method returns the last friend page, which may be
		// an error bean.
		apiBlack.loadBlacklistPage(userId, 1, 200, 0);
		
		return pageBean;
	}
	
	/**
	 * 从服务器获取一页的数据
	 * @param userId
	 * @param typeId
	 * @param pageIndex
	 * @param pageSize
	 * @param total
	 */
	public FriendListPageBean loadFriendPage(int userId, int typeId, int pageIndex, int pageSize, int total){
		// Each page is written to the local tables as it arrives, so a sequence that stops early
		// still leaves the earlier pages saved.
		FriendListPageBean pageBean = null;
		StringBuilder sbInput = new StringBuilder();
		sbInput.append("typeid=").append(typeId);
		sbInput.append("&p=").append(pageIndex);
		sbInput.append("&pagesize=").append(pageSize);
		sbInput.append("&total=").append(total);
		String url = "http://api.friends.example/cfriend/friendlist.aspx";
		LxResponseBean response = LxResponseBean.request(context, url, sbInput.toString());
		if(response.errorType > 0){
			pageBean = new FriendListPageBean();
			pageBean.msg = response.errorMsg;
			pageBean.errortype = response.errorType;
		}
		else{
			String json  = TextUtil.toText(response.content);
			try{
				Gson g = new Gson();
				pageBean = g.fromJson(json, FriendListPageBean.class);
				if(pageBean != null){
					//更新到本地数据库
					if(pageBean.myInfo != null){
						//更新到本地我的数据表
						MyInfoDao daoMyInfo = new MyInfoDao(context);
						daoMyInfo.saveMyInfo(pageBean.myInfo);
					}
					if(pageBean.alist != null ){
						FriendDao dao = new FriendDao(context);
						//更新到本地好友数据表
						dao.saveFriends(pageBean.alist);
					}
				}
			}catch(Exception e){
				pageBean = new FriendListPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取好友数据失败！";
			}
		}
		return pageBean;
	}
	
	
	/**
	 * 修改自己好友的备注名称
	 * @param itemId
	 * @param friUserId
	 * @param memoNick
	 */
	public EditFriendPageBean editFriendNick(int itemId, int friUserId, String memoNick){
		EditFriendPageBean pageBean = null;
		StringBuilder sbInput = new StringBuilder();
		sbInput.append("itemno=").append(itemId);
		sbInput.append("&friuid=").append(friUserId);
		sbInput.append("&frinick=").append(LxResponseBean.encode(memoNick));
		String url = "http://api.friends.example/cfriend/editfriend.aspx";
		LxResponseBean response = LxResponseBean.request(context, url, sbInput.toString());
		if(response.errorType > 0){
			pageBean = new EditFriendPageBean();
			pageBean.errortype = response.errorType;
			pageBean.msg = response.errorMsg;
		}
		else{
			String json  = TextUtil.toText(response.content);
			try{
				Gson g = new Gson();
				pageBean = g.fromJson(json, EditFriendPageBean.class);
				// The local nickname is updated only when the server echoes a non-empty memonick,
				// whatever the errortype. The row is found by itemId alone, and friUserId goes
				// only to the server.
				if(pageBean != null && pageBean.memonick != null && !"".equals(pageBean.memonick)){
					FriendDao dao = new FriendDao(context);
					dao.updateMemoNick(itemId, pageBean.memonick);
				}
			}catch(Exception e){
				pageBean = new EditFriendPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "修改备注名称失败！";
			}
		}
		return pageBean;
	}
	
}
