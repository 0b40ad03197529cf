/*
 * Sends reply-management requests for a topic to one server endpoint and turns each reply into a
 * result bean. Every public method follows the same path: build a query string, call HttpUtil.get
 * with the stored Context, then either copy the transport error into the bean or read the response
 * stream and parse it with Gson. An empty or unparsable body becomes errortype 101 with a failure
 * message, so each method returns a non-null bean. The managetype parameter selects the action: 0
 * fetches, 1 deletes and 2 marks a reply as fine.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.PageUrl;
import com.solrano.sjgslib.pagebean.RlyManagePageBean;

public class TopicRlyOperate {
	/**
	 * Set once by the constructor and passed to every HttpUtil.get call, so it must be non-null
	 * before any request method runs.
	 */
	private Context context;
	public TopicRlyOperate(Context _context){
		this.context = _context;
	}
	
	/**
	 * 获取用户回复数据
	 * */
	public RlyManagePageBean GetRlyManage(int topicid){
		RlyManagePageBean output = null;
		StringBuilder sb = new StringBuilder();
		// For topicid 7 this produces "topicid=7&managetype=0"; managetype 0 is the read request,
		// unlike the other methods.
		sb.append("topicid=").append(topicid).append("&managetype=0");
		HttpUtil httpUtil = HttpUtil.get(context, PageUrl.TopicRlyOperation, sb.toString(), "CHANGEME");
		// A positive mErrorType means HttpUtil reported a failure, so the stream is not read and
		// the error is copied into the bean for the caller to show.
		if(httpUtil.mErrorType > 0){
			output = new RlyManagePageBean();
			output.msg = httpUtil.mErrorMsg;
			output.errortype = httpUtil.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(httpUtil.mInStream);
			try{
				// Gson returns null for an empty body and throws on malformed JSON; both cases
				// reach the null check that follows.
				output = new Gson().fromJson(strJson, RlyManagePageBean.class);
			}catch(Exception ex){
				// unparsable response is handled by the null check below
			}
			// This fallback makes a bad or empty response look like an ordinary error result, with
			// errortype 101, instead of returning null.
			if(output == null){
				output = new RlyManagePageBean();
				output.errortype = 101;
				output.msg = "获取数据失败！";
			}
		}
		return output;
	}
	
	/**
	 * 根据回复id删帖
	 * */
	public BasePageBean RlyDel(int topicid, int rlyid){
		BasePageBean output = null;
		StringBuilder sb = new StringBuilder();
		// deltype is fixed at 0 here, while RlyGroupDel passes deltype from the caller; for topic
		// 7 and reply 12 the query is "topicid=7&managetype=1&deltype=0&rlyid=12".
		sb.append("topicid=").append(topicid).append("&managetype=1&deltype=0");
		sb.append("&rlyid=").append(rlyid);
		HttpUtil httpUtil = HttpUtil.get(context, PageUrl.TopicRlyOperation, sb.toString(), "CHANGEME");
		if(httpUtil.mErrorType > 0){
			output = new BasePageBean();
			output.msg = httpUtil.mErrorMsg;
			output.errortype = httpUtil.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(httpUtil.mInStream);
			try{
				output = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception ex){
				// unparsable response is handled by the null check below
			}
			if(output == null){
				output = new BasePageBean();
				output.errortype = 101;
				output.msg = "获取数据失败！";
			}
		}
		return output;
	}
	
	/**
	 * 按用户批量删除回复
	 * */
	public BasePageBean RlyGroupDel(int topicid, int objuserid,int deltype, int delday){
		BasePageBean output = null;
		StringBuilder sb = new StringBuilder();
		// Shares managetype 1 with RlyDel but sends objuserid, deltype and delday instead of
		// rlyid, e.g. "topicid=7&managetype=1&objuserid=5&deltype=1&delday=3".
		sb.append("topicid=").append(topicid).append("&managetype=1");
		sb.append("&objuserid=").append(objuserid);
		sb.append("&deltype=").append(deltype);
		sb.append("&delday=").append(delday);
		HttpUtil httpUtil = HttpUtil.get(context, PageUrl.TopicRlyOperation, sb.toString(), "CHANGEME");
		if(httpUtil.mErrorType > 0){
			output = new BasePageBean();
			output.msg = httpUtil.mErrorMsg;
			output.errortype = httpUtil.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(httpUtil.mInStream);
			try{
				output = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception ex){
				// unparsable response is handled by the null check below
			}
			if(output == null){
				output = new BasePageBean();
				output.errortype = 101;
				output.msg = "获取数据失败！";
			}
		}
		return output;
	}
	
	/**
	 * 回复加精
	 * */
	public BasePageBean RlyAddfine(int topicid, int rlyid){
		BasePageBean output = null;
		StringBuilder sb = new StringBuilder();
		// managetype 2 with a single rlyid, e.g. "topicid=7&managetype=2&rlyid=12".
		sb.append("topicid=").append(topicid).append("&managetype=2");
		sb.append("&rlyid=").append(rlyid);
		HttpUtil httpUtil = HttpUtil.get(context, PageUrl.TopicRlyOperation, sb.toString(), "CHANGEME");
		if(httpUtil.mErrorType > 0){
			output = new BasePageBean();
			output.msg = httpUtil.mErrorMsg;
			output.errortype = httpUtil.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(httpUtil.mInStream);
			try{
				output = new Gson().fromJson(strJson, BasePageBean.class);
			}catch(Exception ex){
				// unparsable response is handled by the null check below
			}
			if(output == null){
				output = new BasePageBean();
				output.errortype = 101;
				output.msg = "获取数据失败！";
			}
		}
		return output;
	}
}
