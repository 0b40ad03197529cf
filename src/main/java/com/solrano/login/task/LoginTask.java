/*
 * Performs one login request on a background thread and hands the parsed LoginJsonBean to a
 * listener. The setters choose the mode: a non-empty open-account type sends type, openid and
 * token to the open-login endpoint. Otherwise userid, password, saved credential and auto-login
 * flag go to the normal login endpoint. onPreExecute fires the listener's onStart, doInBackground
 * builds the form body and calls request, and onPostExecute delivers the result. QuickLoginTask
 * reuses the static request helper.
 */
package com.solrano.login.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.solrano.common.json.bean.LoginJsonBean;
import com.solrano.common.net.http.HttpRequest;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.JsonParser;
import com.solrano.common.util.TextUtil;
import com.solrano.login.listener.LoginListener;

/**
 * 登录任务：以账号密码或已保存的登录凭证（lxt）登录，也可用第三方账号（QQ、微博）的授权登录。
 * 结果LoginJsonBean交给监听的onResult。
 */
public class LoginTask extends AsyncTask<Void, Void, LoginJsonBean> {

	/** 登录接口 */
	static final String LOGIN_URL = "http://login.service.example/login.aspx";
	/** 第三方账号登录接口 */
	static final String OPEN_LOGIN_URL = "http://login.service.example/openlogin.aspx";

	private Context context;
	private String account = "";
	private String password = "";
	private String lxt = "";
	private boolean autoLogin = false;
	/**
	 * Empty means password or credential login; setOpenAccount switches the mode by making this
	 * non-empty.
	 */
	private String openType = "";
	private String openId = "";
	private String openToken = "";
	private LoginListener listener;

	public LoginTask(Context context) {
		this.context = context;
	}

	/**
	 * @param account
	 *            账号（用户id）
	 * @param password
	 *            密码，以凭证登录时为空
	 * @param lxt
	 *            已保存的登录凭证，以密码登录时为空
	 */
	public LoginTask setAccount(String account, String password, String lxt) {
		// Nulls become empty strings, so each field is sent as an empty value rather than as null.
		this.account = account == null ? "" : account;
		this.password = password == null ? "" : password;
		this.lxt = lxt == null ? "" : lxt;
		return this;
	}

	public LoginTask setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
		return this;
	}

	/**
	 * 以第三方账号登录
	 * 
	 * @param type
	 *            qq或weibo
	 */
	public LoginTask setOpenAccount(String type, String openId, String token) {
		this.openType = type == null ? "" : type;
		this.openId = openId == null ? "" : openId;
		this.openToken = token == null ? "" : token;
		return this;
	}

	public LoginTask setListener(LoginListener listener) {
		this.listener = listener;
		return this;
	}

	public void start() {
		// AsyncTask allows one execute per instance, so build a new LoginTask for each attempt.
		execute();
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	protected LoginJsonBean doInBackground(Void... params) {
		String url;
		StringBuilder body = new StringBuilder();
		// Open-account fields take priority: when both modes have been set, account, password and
		// lxt are ignored.
		if (!TextUtils.isEmpty(openType)) {
			url = OPEN_LOGIN_URL;
			body.append("type=").append(HttpRequest.encode(openType));
			body.append("&openid=").append(HttpRequest.encode(openId));
			body.append("&token=").append(HttpRequest.encode(openToken));
		} else {
			url = LOGIN_URL;
			body.append("userid=").append(HttpRequest.encode(account));
			body.append("&pwd=").append(HttpRequest.encode(password));
			body.append("&lxt=").append(HttpRequest.encode(lxt));
			// The boolean is sent as a digit, e.g. setAutoLogin(true) adds autologin=1 and the
			// default adds autologin=0.
			body.append("&autologin=").append(autoLogin ? 1 : 0);
		}
		return request(context, url, body.toString());
	}

	@Override
	protected void onPostExecute(LoginJsonBean result) {
		if (listener != null) {
			listener.onResult(result);
		}
	}

	/**
	 * 发出登录请求并解析结果；网络出错时errortype为传输错误，返回内容无法解析时errortype为101
	 */
	static LoginJsonBean request(Context context, String url, String params) {
		// The result is never null. A transport error returns a bean carrying that error's code
		// and message. An exception, or a parse that yields no bean, falls through to the 101
		// fallback below.
		LoginJsonBean bean = null;
		try {
			HttpRequest http = HttpRequest.post(context, url, params);
			// A positive errorType marks a transport failure, and the body is not parsed in that
			// case.
			if (http.errorType > 0) {
				bean = new LoginJsonBean();
				bean.errortype = http.errorType;
				bean.msg = http.errorMsg;
				return bean;
			}
			bean = JsonParser.fromJson(TextUtil.toText(http.body), LoginJsonBean.class);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		// Reached when parsing produced no bean or an exception was thrown; the caller then sees
		// errortype 101 with a generic retry message.
		if (bean == null) {
			bean = new LoginJsonBean();
			bean.errortype = 101;
			bean.msg = "登录失败，请稍后再试";
		}
		return bean;
	}
}
