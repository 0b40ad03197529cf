/*
 * Fetches a MyInfoPageBean from the server, looked up by either a client Id or a user Id, and
 * always returns a bean rather than null. Both public methods call fetchMyInfo, which sends the Id
 * that was not given as 0, issues a GET through the stored Context and parses the JSON body with
 * Gson.
 */
package com.solrano.sjgslib.api;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpRequest;
import com.solrano.common.util.TextUtil;
import com.solrano.sjgslib.pagebean.MyInfoPageBean;

/**
 * 我的信息接口 类
 */
public class MyInfoApi {
	
	private Context context;
	
	public MyInfoApi(Context context) {
		this.context = context;
	}
	
	/**
	 * 按客户端Id获取我的信息
	 * @param cid  客户端Id
	 * @return
	 */
	public MyInfoPageBean getMyInfoByCid(int cid) {
		return fetchMyInfo(cid, 0);
	}
	
	/**
	 * 按用户Id获取我的信息
	 * @param uid  用户Id
	 * @return
	 */
	public MyInfoPageBean getMyInfoByUid(int uid) {
		return fetchMyInfo(0, uid);
	}
	
	/**
	 * 获取我的信息
	 * @param cid  客户端Id
	 * @param uid  用户Id
	 * @return
	 */
	private MyInfoPageBean fetchMyInfo(int cid, int uid) {
		MyInfoPageBean bean = null;
		
		// 请求api
		StringBuilder params = new StringBuilder();
		// Both Ids are always sent. For example, getMyInfoByUid(7) sends cid=0&uid=7.
		params.append("cid=").append(cid).append("&uid=").append(uid);
		HttpRequest result = HttpRequest.get(context, ApiUrls.MY_INFO, params.toString());
		// An errorType of zero or less means the request succeeded. A positive value is copied
		// with its message into the returned bean.
		if(result.errorType<=0){
			String cont=TextUtil.toText(result.body);
			bean=null;
			try{
				bean = new Gson().fromJson(cont, MyInfoPageBean.class);
			}catch(Exception ex){
				ex.printStackTrace();
				
			}
			// Gson returning null (for example on an empty body) and a parse exception both end
			// here, giving errortype 101 and a fixed message.
			if(bean==null){
				bean=new MyInfoPageBean();
				bean.errortype=101;
				bean.msg="\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff01";
			}
			
		} else {
			bean = new MyInfoPageBean();
			bean.msg = result.errorMsg;
			bean.errortype = result.errorType;
		}
		
		return bean;
	}
	
}
