/*
 * Sends a keyword search with paging values to the server and returns the parsed
 * FriendSearchPageBean. Nothing is cached locally.
 */
package com.solrano.message.friendlib.request;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.LxResponseBean;
import com.solrano.common.util.TextUtil;
import com.solrano.message.friendlib.pagebean.FriendSearchPageBean;

/**
 * 好友搜索API：根据关键字，获取好友搜所结果
 */
public class FriendSearchApi {
	private Context context;
	public FriendSearchApi(Context context) {
		this.context = context;
	}
	
	/**
	 * 根据关键字，获取好友搜所结果
	 * @param keyword
	 * @param pageIndex
	 * @param pageSize
	 * @param totalPages
	 */
	public FriendSearchPageBean searchFriends(String keyword, int pageIndex, int pageSize, int totalPages){
		FriendSearchPageBean pageBean = null;
		StringBuilder sbInput = new StringBuilder();
		// Only the keyword is encoded; the numeric paging values are appended as decimal text.
		sbInput.append("searchword=").append(LxResponseBean.encode(keyword));
		sbInput.append("&p=").append(pageIndex);
		sbInput.append("&pagesize=").append(pageSize);
		sbInput.append("&total=").append(totalPages);
		String url = "http://api.friends.example/cfriend/search.aspx";
		LxResponseBean response = LxResponseBean.request(context, url, sbInput.toString());
		if(response.errorType > 0){
			pageBean = new FriendSearchPageBean();
			pageBean.errortype = response.errorType;
			pageBean.msg = response.errorMsg;
		}
		else{
			String json  = TextUtil.toText(response.content);
			// Reset so that a thrown parse exception leaves null and falls into the 101 branch
			// below.
			pageBean = null;
			try{
				Gson g = new Gson();
				pageBean = g.fromJson(json, FriendSearchPageBean.class);
			}catch(Exception ex){
				//系统异常
			}
			
			// An empty body and malformed JSON both produce errortype 101 with a fixed message
			// instead of a null return, so callers can read errortype without a null check.
			if(pageBean == null){
				pageBean = new FriendSearchPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}
}
