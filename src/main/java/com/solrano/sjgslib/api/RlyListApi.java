/*
 * Requests one page of the list from the list URL, sending p, pagesize and total, and returns an
 * RlyListPageBean that is never null.
 */
package com.solrano.sjgslib.api;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.RequestResult;
import com.solrano.common.util.ContentUtil;
import com.solrano.sjgslib.pagebean.RlyListPageBean;

public class RlyListApi {
	private Context context;
	
	public RlyListApi(Context _c){
		this.context = _c;
	}
	
	public RlyListPageBean getRlyList(int p,int pageSize,int total){
		RlyListPageBean pb =null;
		
		StringBuilder sb = new StringBuilder();
		sb.append("&p="+p);
		sb.append("&pagesize=" + pageSize);
		sb.append("&total=" + total);
		
		RequestResult response = RequestResult.request(context, ApiUrls.RLY_LIST_URL, sb.toString());
		Gson gson = new Gson();
		// Transport errors copy the code and message into a new bean. A null or unparseable body
		// gets errortype 101 with a fixed message, the same handling as ClubSearchApi.
		if(response.errorType > 0){
			pb = new RlyListPageBean();
			pb.msg = response.message;
			pb.errortype = response.errorType;
		} else {
			String json = ContentUtil.decode(response.data);
			
			try { 
				pb = gson.fromJson(json, RlyListPageBean.class);
			} catch (Exception e) {  
			}
			if(pb == null){
				pb = new RlyListPageBean();
				pb.errortype = 101;
				pb.msg = "获取数据失败！";
			}
		}
		return pb;
	}
}
