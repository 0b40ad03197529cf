package com.solrano.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Stand-in for the log-in server (login.service.example): accounts from seed/accounts.json. */
public class LoginEndpoints implements StandInServer.Endpoints {

	static final String HOST = "login.service.example";

	@Override
	public void register(StandInServer server) {
		// userid + pwd, or userid + lxt (a saved log-in); answers the account with its ticket
		server.route(HOST, "/login.aspx", r -> {
			JsonObject account = Store.find("accounts", "userid", r.get("userid").trim());
			if (account == null) {
				account = Store.find("accounts", "account", r.get("userid").trim());
			}
			boolean ok = account != null && (r.get("pwd").isEmpty()
					? !r.get("lxt").isEmpty() && r.get("lxt").equals(account.get("lxt").getAsString())
					: r.get("pwd").equals(account.get("password").getAsString()));
			if (!ok) {
				return result(1, account == null ? "用户不存在" : "密码错误或登录已失效");
			}
			JsonObject answer = result(0, "登录成功");
			JsonArray users = new JsonArray();
			users.add(user(account));
			answer.add("userlist", users);
			return answer;
		});
	}

	/** The fields of an account the app's BaseUserBean reads (no password). */
	static JsonObject user(JsonObject account) {
		JsonObject user = account.deepCopy();
		user.remove("password");
		return user;
	}

	static JsonObject result(int errortype, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("errortype", errortype);
		o.addProperty("msg", msg);
		return o;
	}
}
