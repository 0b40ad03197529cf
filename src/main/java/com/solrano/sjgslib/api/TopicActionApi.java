/*
 * Builds a query from four integers, posts it to the topic action endpoint and returns a
 * BasePageBean. Transport failures copy the result's message and error type; otherwise the decoded
 * body is parsed with Gson.
 */
package com.solrano.sjgslib.api;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpResult;
import com.solrano.common.util.ResponseDecoder;
import com.solrano.sjgslib.pagebean.BasePageBean;

public class TopicActionApi {

	
	private Context context;
	
	public TopicActionApi(Context context){
		this.context = context;
	}
	
	
	public BasePageBean submitTopicAction(int topicid,int optype,int rid,int objuserid){
		
		BasePageBean bean = null;
		StringBuilder sb = new StringBuilder();
		sb.append("topicid=");
		sb.append(topicid);
		sb.append("&optype=");
		sb.append(optype);
		sb.append("&rid=");
		sb.append(rid);
		sb.append("&objuserid=");
		sb.append(objuserid);
		HttpResult result = HttpResult.request(context, ApiUrls.TOPIC_ACTION,sb.toString());
		// A positive errorType means the request failed, so no body is decoded.
		if(result.errorType > 0)
		{
			bean = new BasePageBean();
			bean.msg=result.msg;
			bean.errortype=result.errorType;
					}
		else {
			String json = ResponseDecoder.decode(result.data);
			 try {
	               Gson gson = new Gson();
	               bean = gson.fromJson(json, BasePageBean.class);
	        } catch (Exception e) {

	        }
			  // Catches both a swallowed parse exception and a null from Gson, so callers never
			  // receive null.
			  if (bean == null) {
					bean = new BasePageBean();
					bean.errortype = 101;
					bean.msg = "获取数据失败！";
	            }

		}
		
		return bean;
	}
}
