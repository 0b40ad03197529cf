/*
 * Talks to two topic moderation endpoints over HTTP GET: one lists the users muted in a topic, the
 * other mutes or unmutes a user. Both methods share the stored Context and the same reply
 * handling, turning transport errors, parsed JSON or parse failures into a page bean. Unlike the
 * other request classes here, they use the HttpUtil.get overload without a key argument.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.TopicBlackuserPageBean;

public class TopicBlackuserOperate {
	private Context context;
	public TopicBlackuserOperate(Context context) {
		this.context=context;
	}
	
	/**
	 * 获取禁言用户列表
	 * @param topicid 主题ID
	 * @return
	 */
	public TopicBlackuserPageBean GetBlackUserList(int topicid){
		TopicBlackuserPageBean pageBean = null;
		HttpUtil http = null;
		StringBuilder sb = new StringBuilder();
		sb.append("topicid=").append(topicid);
		http = HttpUtil.get(context, "http://api.example/blacktopiclist.aspx", sb.toString());
		if (http.mErrorType > 0) {
			pageBean = new TopicBlackuserPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				Gson gson = new Gson();
				pageBean = gson.fromJson(strJson, TopicBlackuserPageBean.class);
			} catch (Exception e) {
			}
			if (pageBean == null) {
				pageBean = new TopicBlackuserPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}
	
	/*
	 * 禁言/解禁用户
	 */
	public BasePageBean BlackUser(int topicid,int optype,int rid,int objuserid){
		BasePageBean pageBean = null;
		HttpUtil http = null;
		StringBuilder sb = new StringBuilder();
		// Parameters are appended in a fixed order; for topicid 7, optype 1, rid 3 and objuserid 9
		// the query is topicid=7&optype=1&rid=3&objuserid=9.
		sb.append("topicid=").append(topicid);
		sb.append("&optype=").append(optype);
		sb.append("&rid=").append(rid);
		sb.append("&objuserid=").append(objuserid);
		http = HttpUtil.get(context, "http://api.example/blacktopicrly.aspx", sb.toString());
		if (http.mErrorType > 0) {
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				Gson gson = new Gson();
				pageBean = gson.fromJson(strJson, BasePageBean.class);
			} catch (Exception e) {
			}
			// A null bean here means empty or unparsable JSON, because any Gson exception is
			// swallowed above.
			if (pageBean == null) {
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}
}
