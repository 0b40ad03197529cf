/*
 * Submits a reward for a topic as an HTTP GET with topicid and cent query parameters, and turns
 * the JSON reply into a BasePageBean. Each branch returns a bean: HttpUtil transport errors are
 * copied into it, a parsed reply is returned as is, and an empty or unparsable reply becomes
 * errortype 101 with a local message.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;

public class ManageOperate {
	private Context context;
	public ManageOperate(Context _context) {
		context=_context;
	}
	/*
	 * 打赏帖子主题
	 */
	public BasePageBean TopicReward(int topicid,int cent){
		BasePageBean pageBean = null;
		HttpUtil http = null;
		StringBuilder sb = new StringBuilder();
		sb.append("topicid=").append(topicid);
		sb.append("&cent=").append(cent);
		http = HttpUtil.get(context, "http://api.example/writereward.aspx", sb.toString(), "YOUR_HTTP_KEY");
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
				pageBean.msg = "提交数据失败！";
			}
		}
		return pageBean;
	}
}
