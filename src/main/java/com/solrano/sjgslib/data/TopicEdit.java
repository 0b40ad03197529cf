/*
 * Drives a single topic editing endpoint over HTTP GET, where managetype picks the operation: 1
 * lists appended content, 2 adds resources, 3 adds links, 4 deletes a resource, 5 hides or shows
 * one, 6 marks the topic solved and 7 deletes it. Every method puts topicid first and managetype
 * second in its query, sends it with the stored Context and a key argument, and maps the reply the
 * same way: HttpUtil errors are copied, JSON is parsed into a bean, and a null result becomes
 * errortype 101. Text fields are URL-encoded before sending; numbers and id lists are appended as
 * they are.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.TopicExPageBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TopicEdit {
	/**
	 * Kept for the life of the object and passed to every HttpUtil.get call.
	 */
	private Context context;
	
	public TopicEdit(Context _context) {
		context=_context;
	}
	
	/**
	 * 获取追加内容列表
	 * @param topicid 主题ID
	 * @return
	 */
	public TopicExPageBean GetTopicExList(int topicid){
		TopicExPageBean pageBean = null;
		HttpUtil http = null;
		StringBuilder sb = new StringBuilder();
		// managetype=1 is the read operation, and its result type is TopicExPageBean rather than
		// BasePageBean.
		sb.append("topicid=").append(topicid).append("&managetype=1");
		http = HttpUtil.get(context, "http://api.example/topicedit.aspx", sb.toString(), "YOUR_HTTP_KEY");
		if (http.mErrorType > 0) {
			pageBean = new TopicExPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				Gson gson = new Gson();
				pageBean = gson.fromJson(strJson, TopicExPageBean.class);
			} catch (Exception e) {
			}
			// Reached when the reply was empty or Gson threw, because the catch block leaves
			// pageBean null.
			if (pageBean == null) {
				pageBean = new TopicExPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 增加资源
	 * @param topicid 主题ID
	 * exids 追加的ID
	 * actpaths 实际路径，URL编码后提交
	 * prevpaths 预览路径，URL编码后提交
	 * exfiletypes 类型
	 * titles 标题
	 * filesizes 大小
	 * descrips 内容摘要
	 * exhides 隐藏标题内容
	 */
	public BasePageBean AddResources(int topicid,String exids,String actpaths,String prevpaths,String exfiletypes,String titles,String filesizes,String descrips,String exhides){
		BasePageBean pageBean = null;
		HttpUtil http = null;
		// Only actpaths, prevpaths, titles, descrips and exhides are encoded; exids, exfiletypes
		// and filesizes are appended raw, so they must not contain reserved characters such as &
		// or =. Each encoded argument must be non-null, because URLEncoder.encode throws
		// NullPointerException on null.
		try {
			actpaths=URLEncoder.encode(actpaths,"UTF-8");
			prevpaths=URLEncoder.encode(prevpaths,"UTF-8");
			titles=URLEncoder.encode(titles,"UTF-8");
			descrips=URLEncoder.encode(descrips,"UTF-8");
			exhides=URLEncoder.encode(exhides,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("topicid=").append(topicid).append("&managetype=2");
		// For example, titles "A&B" is sent as A%26B, so the & inside the title is not read as a
		// parameter separator.
		sb.append("&exids=").append(exids).append("&actpaths=").append(actpaths);
		sb.append("&prevpaths=").append(prevpaths).append("&exfiletypes=").append(exfiletypes);
		sb.append("&titles=").append(titles).append("&filesizes=").append(filesizes);
		sb.append("&descrips=").append(descrips).append("&exhides=").append(exhides);		
		http = HttpUtil.get(context, "http://api.example/topicedit.aspx", sb.toString(), "YOUR_HTTP_KEY");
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
			if (pageBean == null) {
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 增加URL
	 * @param topicid 主题ID
	 * urls url内容，URL编码后提交
	 * titles url的标题
	 * exhides url的隐藏标题内容
	 */
	public BasePageBean AddUrl(int topicid,String urls,String titles,String exhides){
		BasePageBean pageBean = null;
		HttpUtil http = null;
		try {
			// Encoding keeps these texts intact inside the query; for titles "a b&c" the value
			// sent is a+b%26c.
			urls=URLEncoder.encode(urls,"UTF-8");
			titles=URLEncoder.encode(titles,"UTF-8");
			exhides=URLEncoder.encode(exhides,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("topicid=").append(topicid).append("&managetype=3");
		sb.append("&urls=").append(urls).append("&titles=").append(titles).append("&exhides=").append(exhides);		
		http = HttpUtil.get(context, "http://api.example/topicedit.aspx", sb.toString(), "YOUR_HTTP_KEY");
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
			if (pageBean == null) {
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 删除资源
	 * @param topicid 主题ID
	 * rid 要删除的资源ID
	 */
	public BasePageBean DelResources(int topicid,int rid){
		BasePageBean pageBean = null;
		HttpUtil http = null;
		StringBuilder sb = new StringBuilder();
		sb.append("topicid=").append(topicid).append("&managetype=4");		
		sb.append("&rid=").append(rid);	
		http = HttpUtil.get(context, "http://api.example/topicedit.aspx", sb.toString(), "YOUR_HTTP_KEY");
		// HttpUtil error codes pass through unchanged, so callers can tell transport failures
		// apart from the local 101.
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
			if (pageBean == null) {
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 隐藏/显示资源
	 * @param topicid 主题ID
	 * rid 要隐藏的资源ID
	 * ishide 隐藏标记
	 */
	public BasePageBean HideResources(int topicid,int rid,int ishide){
		BasePageBean pageBean = null;
		HttpUtil http = null;
		StringBuilder sb = new StringBuilder();
		sb.append("topicid=").append(topicid).append("&managetype=5");		
		// ishide is sent as given and the code does not restrict its values; for rid 3 and ishide
		// 1 the tail of the query is &rid=3&ishide=1.
		sb.append("&rid=").append(rid).append("&ishide=").append(ishide);		
		http = HttpUtil.get(context, "http://api.example/topicedit.aspx", sb.toString(), "YOUR_HTTP_KEY");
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
			if (pageBean == null) {
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 标记已解决
	 * @param topicid 主题ID
	 */
	public BasePageBean TopicOver(int topicid){
		BasePageBean pageBean = null;
		HttpUtil http = null;
		StringBuilder sb = new StringBuilder();
		// Only topicid and the operation code are sent; TopicDel differs only in using
		// managetype=7, so swapping the two codes would delete a topic instead of marking it
		// solved.
		sb.append("topicid=").append(topicid).append("&managetype=6");		
		http = HttpUtil.get(context, "http://api.example/topicedit.aspx", sb.toString(), "YOUR_HTTP_KEY");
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
			if (pageBean == null) {
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 删除主题
	 * @param topicid 主题ID
	 */
	public BasePageBean TopicDel(int topicid){
		BasePageBean pageBean = null;
		HttpUtil http = null;
		StringBuilder sb = new StringBuilder();
		sb.append("topicid=").append(topicid).append("&managetype=7");		
		http = HttpUtil.get(context, "http://api.example/topicedit.aspx", sb.toString(), "YOUR_HTTP_KEY");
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
			// As in the other methods, the fallback message is the same generic one whichever
			// operation failed.
			if (pageBean == null) {
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}
}
