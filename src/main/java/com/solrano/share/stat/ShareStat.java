/*
 * One-shot AsyncTask that posts a share event to the statistics endpoint and passes the server's
 * message to a ShareStatListener. Callers chain the setters, then call send(); the request runs in
 * the background and onPostExecute reports the result on the main thread.
 */
package com.solrano.share.stat;

import android.content.Context;
import android.os.AsyncTask;

import com.solrano.common.config.AppConfig;
import com.solrano.common.json.bean.BaseJsonBean;
import com.solrano.common.net.http.HttpRequest;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.JsonParser;
import com.solrano.common.util.TextUtil;

/**
 * 发送分享统计：分享的目标（statid：1新浪微博 2微信好友 3朋友圈 4QQ好友 5QQ空间 6站内分享）、标题和链接
 */
public class ShareStat extends AsyncTask<Void, Void, String> {

	/** 分享统计接口 */
	static final String STAT_URL = "http://share.example/sharestat.aspx";

	private Context context;
	private int statId;
	private String title = "";
	private String url = "";
	private ShareStatListener listener;

	public ShareStat(Context context) {
		this.context = context;
	}

	public ShareStat setContext(Context context) {
		this.context = context;
		return this;
	}

	public ShareStat setStatId(int statId) {
		this.statId = statId;
		return this;
	}

	public ShareStat setTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareStat setUrl(String url) {
		this.url = url;
		return this;
	}

	public ShareStat setListener(ShareStatListener listener) {
		this.listener = listener;
		return this;
	}

	public void send() {
		// An AsyncTask can run only once, so a second send() on the same object throws
		// IllegalStateException.
		execute();
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			// Form-encoded body: title and url are escaped with HttpRequest.encode, and userid is
			// read from AppConfig when the task runs.
			String body = "statid=" + statId + "&title=" + HttpRequest.encode(title) + "&url="
					+ HttpRequest.encode(url) + "&userid=" + AppConfig.userId;
			HttpRequest http = HttpRequest.post(context, STAT_URL, body);
			// A positive errorType ends the request and passes the HTTP error message to the
			// listener.
			if (http.errorType > 0) {
				return http.errorMsg;
			}
			BaseJsonBean bean = JsonParser.fromJson(TextUtil.toText(http.body), BaseJsonBean.class);
			// The response is parsed as BaseJsonBean; an unparseable body gives "".
			return bean != null ? bean.msg : "";
		} catch (Exception e) {
			DebugLog.logException(e);
			// Any exception is logged and reported to the listener as "".
			return "";
		}
	}

	@Override
	protected void onPostExecute(String msg) {
		if (listener != null) {
			// Runs on the main thread with whichever message doInBackground produced.
			listener.onResult(msg);
		}
	}
}
