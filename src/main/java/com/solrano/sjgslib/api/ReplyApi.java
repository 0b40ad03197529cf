/*
 * Posts a reply to a topic and turns the HTTP result into a WriteRlyPageBean. postReply
 * URL-encodes the text fields with HttpRequest.encode and sends them as a form body. It always
 * returns a non-null bean, whose errortype and msg come either from the transport error or from a
 * local parse-failure value.
 */
package com.solrano.sjgslib.api;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpRequest;
import com.solrano.common.util.TextUtil;
import com.solrano.sjgslib.pagebean.PageUrl;
import com.solrano.sjgslib.pagebean.WriteRlyPageBean;

/**
 * 回帖接口对象
 */
public class ReplyApi {

	private Context context;

	public ReplyApi(Context context) {
		this.context = context;
	}

	/**
	 * 发表回帖
	 * @param topicid 帖子Id
	 * @param forumid 论坛Id
	 * @param content 回帖内容
	 * @param exid 附件资源Id
	 * @param prevpath 附件预览地址
	 * @param actpath 附件实际地址
	 * @param fileext 附件扩展名
	 * @param filesize 附件大小
	 * @param rid 回复的回帖Id, 0为直接回复帖子
	 * @return 成功时rlyid为新回帖的Id
	 */
	public WriteRlyPageBean postReply(int topicid, int forumid, String content, String exid, String prevpath,
			String actpath, String fileext, String filesize, int rid) {
		WriteRlyPageBean bean = null;

		// 请求api
		StringBuilder params = new StringBuilder();
		// The numeric ids and rid are appended unencoded as decimal numbers; only the string
		// fields go through encode.
		params.append("topicid=").append(topicid).append("&forumid=").append(forumid).append("&rid=").append(rid)
			.append("&content=").append(HttpRequest.encode(content)).append("&exid=").append(HttpRequest.encode(exid))
			.append("&prevpath=").append(HttpRequest.encode(prevpath)).append("&actpath=").append(HttpRequest.encode(actpath))
			.append("&fileext=").append(HttpRequest.encode(fileext)).append("&filesize=").append(HttpRequest.encode(filesize));
		HttpRequest result = HttpRequest.post(context, PageUrl.WriteRlyPage, params.toString());
		// An errorType of zero or below means the request itself went through, and only then is
		// the body parsed as JSON.
		if(result.errorType<=0){
			String cont=TextUtil.toText(result.body);
			try{
				bean = new Gson().fromJson(cont, WriteRlyPageBean.class);
			}catch(Exception ex){

			}
			// A parse exception or a null result (Gson returns null for empty input) ends up as
			// errortype 101 with a generic failure message.
			if(bean==null){
				bean=new WriteRlyPageBean();
				bean.errortype=101;
				bean.msg="回复失败！";
			}
		} else {
			bean = new WriteRlyPageBean();
			bean.msg = result.errorMsg;
			bean.errortype = result.errorType;
		}

		return bean;
	}
}
