package com.solrano.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the log-in server (login.service.example): accounts from seed/accounts.json, quick log-in, the SMS
 * codes it issues (kept as "smscodes" records) and checks, password reset and change, nick, signature and avatar.
 */
public class LoginEndpoints implements StandInServer.Endpoints {

	static final String HOST = "login.service.example";
	private static final SecureRandom RANDOM = new SecureRandom();
	/** While above 0, a log-in is answered with errortype 208 (to be tried again), counting down; set by tests. */
	public static volatile int retryNext = 0;

	@Override
	public void register(StandInServer server) {
		// userid (user id, account or a bound phone) + pwd, or userid + lxt (a saved log-in); answers the users it matches
		server.route(HOST, "/login.aspx", r -> {
			synchronized (LoginEndpoints.class) {
				if (retryNext > 0) {
					retryNext--;
					return result(208, "请重新登录");
				}
			}
			String id = r.get("userid").trim();
			List<JsonObject> accounts = new ArrayList<>();
			JsonObject account = Store.find("accounts", "userid", id);
			if (account == null) {
				account = Store.find("accounts", "account", id);
			}
			if (account != null) {
				accounts.add(account);
			} else if (!id.isEmpty()) {
				accounts.addAll(Store.where("accounts", "phone", id));
			}
			JsonArray users = new JsonArray();
			for (JsonObject a : accounts) {
				boolean ok = r.get("pwd").isEmpty()
						? !r.get("lxt").isEmpty() && r.get("lxt").equals(a.get("lxt").getAsString())
						: r.get("pwd").equals(a.get("password").getAsString());
				if (ok) {
					users.add(user(a));
				}
			}
			if (users.size() == 0) {
				return result(1, accounts.isEmpty() ? "用户不存在" : "密码错误或登录已失效");
			}
			JsonObject answer = result(0, "登录成功");
			answer.add("userlist", users);
			return answer;
		});
		// a new account with a password of its own, handed back with the password
		server.route(HOST, "/quicklogin.aspx", r -> {
			JsonObject account = new JsonObject();
			account.addProperty("password", String.format("%06d", RANDOM.nextInt(1000000)));
			account.addProperty("userface", "");
			account.addProperty("facebig", "");
			account.addProperty("stone", 0);
			account.addProperty("phone", "");
			account.addProperty("memo", "");
			account.addProperty("rank", "初级买家");
			synchronized (Store.all("accounts")) {
				Store.add("accounts", "userid", account);
				String userid = account.get("userid").getAsString();
				account.addProperty("account", userid);
				account.addProperty("nick", "用户" + userid);
				account.addProperty("lxt", "lxt" + userid);
			}
			JsonObject user = user(account);
			user.addProperty("password", account.get("password").getAsString());
			JsonObject answer = result(0, "登录成功");
			JsonArray users = new JsonArray();
			users.add(user);
			answer.add("userlist", users);
			return answer;
		});
		// an SMS code for a phone: type 1 finds the accounts bound to it, 3 binds it to the logged-in user
		server.route(HOST, "/sendcode.aspx", r -> {
			String phone = r.get("phone").trim();
			if (!phone.matches("\\d{11}")) {
				return result(1, "手机号码不正确");
			}
			if (r.getInt("type", 1) == 3 ? caller(r) == null : Store.where("accounts", "phone", phone).isEmpty()) {
				return result(1, r.getInt("type", 1) == 3 ? "请先登录" : "该手机号没有绑定账号");
			}
			JsonObject code = new JsonObject();
			code.addProperty("phone", phone);
			code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
			code.addProperty("used", false);
			Store.add("smscodes", "id", code);
			return result(0, "验证码已发送");
		});
		// checks the last code sent to the phone; answers the accounts bound to it, or binds it (type 3)
		server.route(HOST, "/checkcode.aspx", r -> {
			String phone = r.get("phone").trim();
			if (lastCode(phone, r.get("code").trim()) == null) {
				return result(1, "验证码错误或已失效");
			}
			JsonArray users = new JsonArray();
			if (r.getInt("type", 1) == 3) {
				JsonObject account = caller(r);
				if (account == null) {
					return result(1, "请先登录");
				}
				account.addProperty("phone", phone);
				users.add(user(account));
			} else {
				for (JsonObject a : Store.where("accounts", "phone", phone)) {
					JsonObject user = user(a);
					user.remove("lxt");
					users.add(user);
				}
			}
			JsonObject answer = result(0, "验证成功");
			answer.add("userlist", users);
			return answer;
		});
		// a new password for an account bound to the phone the code was sent to; the code is then used up
		server.route(HOST, "/resetpwd.aspx", r -> {
			JsonObject account = Store.find("accounts", "userid", r.get("userid").trim());
			JsonObject code = account == null || !account.has("phone") ? null
					: lastCode(account.get("phone").getAsString(), r.get("code").trim());
			if (code == null) {
				return result(1, "验证码错误或已失效");
			}
			if (r.get("pwd").isEmpty()) {
				return result(1, "请输入新密码");
			}
			code.addProperty("used", true);
			account.addProperty("password", r.get("pwd"));
			account.addProperty("pwdmode", 0);
			return result(0, "密码设置成功");
		});
		// the logged-in user's password: the old one (unless none was set, pwdmode 1), the new one twice
		server.route(HOST, "/editpwd.aspx", r -> {
			JsonObject account = caller(r);
			if (account == null) {
				return result(1, "请先登录");
			}
			boolean noPassword = account.has("pwdmode") && account.get("pwdmode").getAsInt() == 1;
			if (!noPassword && !r.get("oldpwd").equals(account.get("password").getAsString())) {
				return result(1, "原密码错误");
			}
			if (r.get("newpwd").isEmpty() || !r.get("newpwd").equals(r.get("repwd"))) {
				return result(1, "两次输入的新密码不一致");
			}
			account.addProperty("password", r.get("newpwd"));
			account.addProperty("pwdmode", 0);
			return result(0, "密码修改成功");
		});
		server.route(HOST, "/editnick.aspx", r -> edit(r, "nick", r.get("nick").trim(), "昵称不能为空"));
		server.route(HOST, "/editsign.aspx", r -> edit(r, "memo", r.get("content").trim(), "签名不能为空"));
		server.route(HOST, "/updateface.aspx", r -> {
			JsonObject answer = edit(r, "userface", r.get("face").trim(), "头像地址为空");
			if (answer.get("errortype").getAsInt() == 0) {
				caller(r).addProperty("facebig", r.get("face").trim());
			}
			return answer;
		});
	}

	/** Sets one field of the logged-in user's account. */
	private static JsonObject edit(StandInServer.Request r, String field, String value, String emptyMsg) {
		JsonObject account = caller(r);
		if (account == null) {
			return result(1, "请先登录");
		}
		if (value.isEmpty()) {
			return result(1, emptyMsg);
		}
		account.addProperty(field, value);
		return result(0, "修改成功");
	}

	/** The account the request's log-in ticket (lxt header) belongs to, and whose id it names, or null. */
	static JsonObject caller(StandInServer.Request r) {
		JsonObject account = Store.accountByLxt(r.headers.getOrDefault("lxt", r.get("lxt")));
		return account != null && account.get("userid").getAsString().equals(r.get("userid").trim()) ? account : null;
	}

	/** The last code sent to the phone when it is the given one and not yet used, or null. */
	static JsonObject lastCode(String phone, String code) {
		List<JsonObject> sent = Store.where("smscodes", "phone", phone);
		JsonObject last = sent.isEmpty() ? null : sent.get(sent.size() - 1);
		return last != null && !code.isEmpty() && last.get("code").getAsString().equals(code)
				&& !last.get("used").getAsBoolean() ? last : null;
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
