/*
 * Requests the forum list used as move targets with a GET that carries no parameters, and parses
 * the JSON reply into a MoveforumlistPageBean.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.MoveforumlistPageBean;

public class Moveforumlist {
	private Context context;
		
	public Moveforumlist(Context _context) {
		context=_context;
	}
	/*
	 * 获取要移动的板块
	 */
	public MoveforumlistPageBean GetTopicExList(){
		MoveforumlistPageBean pageBean = null;
		HttpUtil http = null;
		StringBuilder sb = new StringBuilder();
		http = HttpUtil.get(context, "http://api.example/moveforumlist.aspx", sb.toString(), "YOUR_HTTP_KEY");
		// A positive mErrorType means HttpUtil got no usable reply, so its stream is left unread
		// and its message and code are returned.
		if (http.mErrorType > 0) {
			pageBean = new MoveforumlistPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				Gson gson = new Gson();
				pageBean = gson.fromJson(strJson, MoveforumlistPageBean.class);
			} catch (Exception e) {
			}
			// Gson yields null for empty input, and a swallowed parse exception also leaves null;
			// both become errortype 101.
			if (pageBean == null) {
				pageBean = new MoveforumlistPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}
}
