/*
 * Fetches a paged list for a forum, with a sort order and a keyword filter, via HTTP GET and
 * parses the JSON into a TopicDelBakListPageBean. A helper URL-encodes the keyword before it joins
 * the query.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.TopicDelBakListPageBean;

public class TopicDelOperate {

	private Context context;
		
	public TopicDelOperate(Context _context) {
		context=_context;
	}
	
	public TopicDelBakListPageBean GetBakList(int p,int pagesize,int forumid,int orders,String topickey){
		TopicDelBakListPageBean pageBean = null;
		HttpUtil http = null;
		StringBuilder sb = new StringBuilder();
		// Only topickey is encoded, since the numeric fields need none; for forumid 5, orders 0,
		// topickey "a b", p 1 and pagesize 20 the query is
		// forumid=5&orders=0&topickey=a+b&p=1&pagesize=20.
		sb.append("forumid=").append(forumid).append("&orders=").append(orders).append("&topickey="+encodeParam(topickey));
		sb.append("&p=").append(p).append("&pagesize=").append(pagesize);
		http = HttpUtil.get(context, "http://api.example/man/bakList.aspx", sb.toString(), "YOUR_HTTP_KEY");
		if (http.mErrorType > 0) {
			pageBean = new TopicDelBakListPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				Gson gson = new Gson();
				pageBean = gson.fromJson(strJson, TopicDelBakListPageBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (pageBean == null) {
				pageBean = new TopicDelBakListPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "修改价格失败！";
			}
		}
		return pageBean;
	}

	/**
	 * String.valueOf turns null into the text null, so a null keyword is sent as that word; if
	 * UTF-8 were rejected, the raw value is returned.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}
}
