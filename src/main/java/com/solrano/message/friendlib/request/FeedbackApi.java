/*
 * Posts feedback text to the server and turns the reply into a BasePageBean, mapping transport
 * errors and unparseable bodies to error values rather than exceptions.
 */
package com.solrano.message.friendlib.request;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.LxResponseBean;
import com.solrano.common.util.TextUtil;
import com.solrano.message.friendlib.pagebean.BasePageBean;

/**
 * 意见反馈API：提交意见反馈到服务器
 */
public class FeedbackApi {
	private Context context;
	public FeedbackApi(Context context) {
		this.context = context;
	}
	
	/**
	 * 提交意见到服务器
	 * @param feedback
	 */
	public BasePageBean submitFeedback(String feedback){
		BasePageBean pageBean = null;
		StringBuilder sbInput = new StringBuilder();
		// The free text is encoded before it is joined, while the fixed pvsid field is appended as
		// a literal.
		sbInput.append("cont=").append(LxResponseBean.encode(feedback));
		sbInput.append("&pvsid=70");
		String url = "http://api.friends.example/clogin/lxnote.aspx";
		LxResponseBean response = LxResponseBean.request(context, url, sbInput.toString());
		if(response.errorType > 0){
			pageBean = new BasePageBean();
			pageBean.errortype = response.errorType;
			pageBean.msg = response.errorMsg;
		}
		else{
			String json  = TextUtil.toText(response.content);
			pageBean = null;
			try{
				Gson g = new Gson();
				pageBean = g.fromJson(json, BasePageBean.class);
			}catch(Exception ex){
				//系统异常
			}
			
			// Covers both a null parse result and a caught exception. Nothing is stored locally.
			if(pageBean == null){
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "提交意见失败！";
			}
		}
		
		return pageBean;
	}
}
