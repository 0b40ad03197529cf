package com.solrano.standin;

import com.google.gson.JsonObject;

/** Stand-in for the user-information pages: an account's profile and its forum points (from seed/accounts.json). */
public class UserEndpoints implements StandInServer.Endpoints {

	@Override
	public void register(StandInServer server) {
		// profile of one user: UserInfoJsonBean {errortype, msg, info}
		server.route(LoginEndpoints.HOST, "/userinfo.aspx", r -> {
			JsonObject account = Store.find("accounts", "userid", r.get("userid").trim());
			if (account == null) {
				return LoginEndpoints.result(1, "用户不存在");
			}
			JsonObject answer = LoginEndpoints.result(0, "");
			answer.add("info", LoginEndpoints.user(account));
			return answer;
		});
		// forum points and rank of a user (uid, or the logged-in user of the lxt): MyInfoPageBean {info, topicnewrly}
		server.route("api.example", "/myinfo.aspx", r -> {
			JsonObject account = r.getInt("uid", 0) > 0 ? Store.find("accounts", "userid", r.getInt("uid", 0))
					: Store.accountByLxt(r.headers.getOrDefault("lxt", r.get("lxt")));
			if (account == null) {
				return LoginEndpoints.result(1, "请先登录");
			}
			JsonObject info = new JsonObject();
			info.addProperty("nick", account.get("nick").getAsString());
			info.addProperty("rank", account.has("ranklevel") ? account.get("ranklevel").getAsInt() : 1);
			info.addProperty("rankcent", account.get("stone").getAsLong());
			info.addProperty("validcent", account.get("stone").getAsLong());
			// the most a user may offer as a reward: the points the user has
			info.addProperty("maxcent", account.get("stone").getAsLong());
			info.addProperty("job", account.get("rank").getAsString());
			JsonObject answer = LoginEndpoints.result(0, "");
			answer.add("info", info);
			answer.addProperty("topicnewrly", DetailEndpoints.newReplies(account.get("userid").getAsString()));
			return answer;
		});
	}
}
