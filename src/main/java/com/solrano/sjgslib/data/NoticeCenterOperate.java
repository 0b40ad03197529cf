/*
 * Fetches the new-reply and new-message counts with a GET to PageUrl.NoticecenterPage and parses
 * the JSON into a NoticecenterPageBean. GetNoteicInfo always returns that bean non-null.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.NoticecenterPageBean;
import com.solrano.sjgslib.pagebean.PageUrl;

/**
 * 通知中心: 新回复数与新消息数
 */
public class NoticeCenterOperate {
	private Context context;

	public NoticeCenterOperate(Context _context) {
		context = _context;
	}

	/*
	 * 获取通知中心的新回复数与新消息数
	 */
	public NoticecenterPageBean GetNoteicInfo() {
		NoticecenterPageBean pageBean = null;
		HttpUtil http = HttpUtil.get(context, PageUrl.NoticecenterPage, "");
		// A positive mErrorType is a transport failure: its code and message are copied and the
		// stream is never read.
		if (http.mErrorType > 0) {
			pageBean = new NoticecenterPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				Gson gson = new Gson();
				pageBean = gson.fromJson(strJson, NoticecenterPageBean.class);
			} catch (Exception e) {
			}
			// Unparseable or empty JSON ends up here as errortype 101.
			if (pageBean == null) {
				pageBean = new NoticecenterPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}
}
