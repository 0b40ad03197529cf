/*
 * Requests one page of a ZtList for a post and forum, sending the page number, page size and total
 * count as query parameters, and always returns a ZtListPageBean. A request failure copies
 * errorType and errorMsg into the bean. A body that Gson cannot turn into a bean gives errortype
 * 101 with a fixed message.
 */
package com.solrano.sjgslib.api;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpRequest;
import com.solrano.common.util.TextUtil;
import com.solrano.sjgslib.pagebean.ZtListPageBean;

/**
 * 获取专题列表api
 */
public class ZtListApi {
	
	private Context context;
	
	public ZtListApi(Context context) {
		this.context = context;
	}
	
	/**
	 * 获取专题列表
	 * @param pid  帖子Id
	 * @param forumid  版块Id
	 * @param page  页码
	 * @param pagesize  条数
	 * @param total  总数
	 * @return
	 */
	public ZtListPageBean fetchZtList(int pid, int forumid, int page, int pagesize, int total) {
		ZtListPageBean bean = null;
		
		// 请求api
		StringBuilder params = new StringBuilder();
		// The page number is sent under the key p. For example, page 2 with size 20 adds
		// p=2&pagesize=20.
		params.append("pid=").append(pid).append("&forumid=").append(forumid).append("&p=").append(page).append("&pagesize=")
			.append(pagesize).append("&total=").append(total);
		HttpRequest result = HttpRequest.get(context, ApiUrls.ZT_LIST, params.toString());
		if(result.errorType<=0){
			String cont=TextUtil.toText(result.body);
			bean=null;
			try{
				// Any parse exception leaves bean null, so the fallback below handles it.
				bean=new Gson().fromJson(cont, ZtListPageBean.class);
			}catch(Exception ex){
				
			}
			if(bean==null){
				bean=new ZtListPageBean();
				bean.errortype=101;
				bean.msg="\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff01";
			}
		} else {
			bean = new ZtListPageBean();
			bean.msg = result.errorMsg;
			bean.errortype = result.errorType;
		}
		
		return bean;
	}
	
	
}
