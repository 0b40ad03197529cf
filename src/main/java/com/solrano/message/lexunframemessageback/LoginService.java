/*
 * Logs in with an account and password over HTTP POST and converts the server's reply into the
 * message module's LoginJsonBean. On success the first user in the reply is also saved through
 * MessageDb as a MessageUser linked to mainUserId.
 */
package com.solrano.message.lexunframemessageback;

import android.content.Context;

import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.common.net.http.HttpRequest;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.JsonParser;
import com.solrano.common.util.TextUtil;
import com.solrano.message.lexunframemessageback.bean.LoginJsonBean;
import com.solrano.message.lexunframemessageback.bean.MessageUser;

/**
 * 以账号密码登录另一个账号，成功后把它保存在主账号名下
 */
public class LoginService {
	static final String LOGIN_URL = "http://login.service.example/login.aspx";

	private Context context;

	public LoginService(Context context) {
		this.context = context;
	}

	/**
	 * result为1成功，0服务器拒绝（msg为原因），传输出错时也为0
	 */
	public LoginJsonBean login(String account, String password, int mainUserId) {
		// The returned bean is the message module's LoginJsonBean; the server reply is parsed into
		// the common LoginJsonBean below, hence its fully qualified name.
		LoginJsonBean bean = new LoginJsonBean();
		StringBuilder body = new StringBuilder();
		body.append("userid=").append(HttpRequest.encode(account));
		body.append("&pwd=").append(HttpRequest.encode(password));
		// No saved token is sent and automatic login is off, so the server checks the password.
		body.append("&lxt=&autologin=0");
		HttpRequest http = HttpRequest.post(context, LOGIN_URL, body.toString());
		if (http.isError) {
			bean.result = 0;
			bean.msg = http.errorMsg;
			return bean;
		}
		com.solrano.common.json.bean.LoginJsonBean ret = null;
		try {
			// A body that fails to parse is logged and then handled like an empty reply.
			ret = JsonParser.fromJson(TextUtil.toText(http.body), com.solrano.common.json.bean.LoginJsonBean.class);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		if (ret == null) {
			bean.result = 0;
			// An unparseable reply gives result 0 with an empty msg rather than null.
			bean.msg = "";
			return bean;
		}
		// The server's msg is copied on success and on rejection alike.
		bean.msg = ret.msg;
		// Success needs errortype 0 and at least one user, and only the first user is used.
		if (ret.errortype == 0 && ret.userlist != null && ret.userlist.size() > 0) {
			BaseUserBean user = ret.userlist.get(0);
			bean.result = 1;
			bean.userid = user.userid;
			bean.lxt = user.lxt;
			bean.nick = user.nick;
			bean.userface = user.userface;

			MessageUser mu = new MessageUser();
			mu.mainuserid = mainUserId;
			mu.userid = user.userid;
			mu.lxt = user.lxt;
			mu.nick = user.nick;
			mu.userface = user.userface;
			MessageDb.getInstance(context).saveUser(mu);
		} else {
			bean.result = 0;
		}
		return bean;
	}
}
