/*
 * Builds form bodies for the verification-code and password endpoints and posts them through one
 * generic helper, post, which UserInfoRequest also uses. Methods that act on the current user take
 * the id from AppConfig.userId, so setUser or restoreLogin must have run first, or 0 is sent. The
 * type argument of sendCode and checkCode selects the operation on the server.
 */
package com.solrano.loginlib.request;

import android.content.Context;

import com.solrano.common.config.AppConfig;
import com.solrano.common.json.bean.BaseJsonBean;
import com.solrano.common.json.bean.LoginJsonBean;
import com.solrano.common.net.http.HttpRequest;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.JsonParser;
import com.solrano.common.util.TextUtil;

/**
 * 找回、修改密码及绑定手机的请求。
 * 网络出错时errortype为传输错误，返回内容无法解析时errortype为101，不返回null。
 */
public class PasswordRequest {

	/** 发送短信验证码 */
	static final String SEND_CODE_URL = "http://login.service.example/sendcode.aspx";
	/** 校验验证码，返回该手机号绑定的用户；操作类型为3时把手机号绑定到当前用户 */
	static final String CHECK_CODE_URL = "http://login.service.example/checkcode.aspx";
	/** 以验证码设置新密码 */
	static final String RESET_PWD_URL = "http://login.service.example/resetpwd.aspx";
	/** 修改当前用户的密码 */
	static final String EDIT_PWD_URL = "http://login.service.example/editpwd.aspx";

	private Context context;

	public PasswordRequest(Context context) {
		this.context = context;
	}

	/**
	 * @param type
	 *            操作类型：1找回密码，2修改密码，3绑定手机
	 */
	public BaseJsonBean sendCode(String phone, int type) {
		// userid is sent for every type, so recovering a password before login sends userid=0.
		String params = "phone=" + HttpRequest.encode(phone) + "&type=" + type + "&userid=" + AppConfig.userId;
		return post(context, SEND_CODE_URL, params, BaseJsonBean.class, "验证码发送失败");
	}

	public LoginJsonBean checkCode(String phone, String code, int type) {
		String params = "phone=" + HttpRequest.encode(phone) + "&code=" + HttpRequest.encode(code)
				+ "&type=" + type + "&userid=" + AppConfig.userId;
		return post(context, CHECK_CODE_URL, params, LoginJsonBean.class, "验证码校验失败");
	}

	/**
	 * Uses the id passed in rather than AppConfig.userId, so it works without a current login.
	 */
	public BaseJsonBean resetPassword(int userid, String code, String password) {
		String params = "userid=" + userid + "&code=" + HttpRequest.encode(code) + "&pwd="
				+ HttpRequest.encode(password);
		return post(context, RESET_PWD_URL, params, BaseJsonBean.class, "设置密码失败");
	}

	public BaseJsonBean changePassword(String oldPassword, String newPassword, String repeatPassword) {
		String params = "userid=" + AppConfig.userId + "&oldpwd=" + HttpRequest.encode(oldPassword)
				+ "&newpwd=" + HttpRequest.encode(newPassword) + "&repwd="
				+ HttpRequest.encode(repeatPassword);
		return post(context, EDIT_PWD_URL, params, BaseJsonBean.class, "修改密码失败");
	}

	/**
	 * Generic over the reply class so one routine serves every endpoint; clazz.newInstance
	 * requires T to have an accessible no-argument constructor.
	 */
	static <T extends BaseJsonBean> T post(Context context, String url, String params, Class<T> clazz,
			String failMsg) {
		T bean = null;
		try {
			HttpRequest http = HttpRequest.post(context, url, params);
			// On a transport failure a fresh bean of the requested type carries the code and
			// message, and its payload fields keep their defaults.
			if (http.errorType > 0) {
				bean = clazz.newInstance();
				bean.errortype = http.errorType;
				bean.msg = http.errorMsg;
				return bean;
			}
			bean = JsonParser.fromJson(TextUtil.toText(http.body), clazz);
			// An unreadable reply becomes errortype 101 with the caller's failMsg, e.g. "修改密码失败"
			// for changePassword.
			if (bean == null) {
				bean = clazz.newInstance();
				bean.errortype = 101;
				bean.msg = failMsg;
			}
		} catch (Exception e) {
			// An exception from the request, the parse or the instantiation is logged, and the
			// bean built so far is returned, which is null if none was built.
			DebugLog.logException(e);
		}
		return bean;
	}
}
