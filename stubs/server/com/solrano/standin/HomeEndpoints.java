package com.solrano.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the servers the home screen and its personal menu call: the Baidu weather API (the weather of
 * a city from seed/weather.json), the daily sign-in (points added to the account), the red-packet event state,
 * the update check (answering from the version held here) and the error-log upload (kept as "errorlogs").
 */
public class HomeEndpoints implements StandInServer.Endpoints {

	/** The red-packet event state the server holds: 1 while the event is on. */
	public static volatile int bonusActivityState = 1;
	/** The newest app version the update server holds, with its update type (force 0..3). */
	public static volatile int latestVersion = 1;
	public static volatile int latestForce = 0;
	/** The points a daily sign-in adds. */
	static final int SIGN_POINTS = 5;

	@Override
	public void register(StandInServer server) {
		// location (city name) + ak: the city's forecast in the Baidu weather API's form
		server.route("api.map.baidu.com", "/telematics/v3/weather", r -> {
			JsonObject answer = new JsonObject();
			JsonObject city = Store.find("weather", "currentCity", r.get("location").trim());
			if (r.get("ak").isEmpty()) {
				answer.addProperty("error", -2);
				answer.addProperty("status", "No ak");
			} else if (city == null) {
				answer.addProperty("error", -3);
				answer.addProperty("status", "No result available");
			} else {
				answer.addProperty("error", 0);
				answer.addProperty("status", "success");
				JsonArray results = new JsonArray();
				results.add(city);
				answer.add("results", results);
			}
			answer.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			return answer;
		});
		// key = md5(userid + lxt): once a day, adds the points to the account (SignBean {errortype, msg, list})
		server.route(LoginEndpoints.HOST, "/usersign.aspx", r -> {
			JsonObject account = accountByKey(r.get("key").trim());
			if (account == null) {
				return LoginEndpoints.result(1, "请先登录");
			}
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			List<JsonObject> signs = Store.all("signs");
			synchronized (signs) {
				for (JsonObject s : signs) {
					if (s.get("userid").getAsInt() == account.get("userid").getAsInt() && today.equals(s.get("date").getAsString())) {
						return LoginEndpoints.result(2, "今天已经签到过了，明天再来吧");
					}
				}
				JsonObject sign = new JsonObject();
				sign.addProperty("userid", account.get("userid").getAsInt());
				sign.addProperty("date", today);
				signs.add(sign);
				account.addProperty("stone", account.get("stone").getAsLong() + SIGN_POINTS);
			}
			JsonObject answer = LoginEndpoints.result(0, "签到成功，获得" + SIGN_POINTS + "积分");
			JsonArray list = new JsonArray();
			JsonObject item = new JsonObject();
			item.addProperty("flag", true);
			item.addProperty("title", "每日签到");
			item.addProperty("outmsg", "积分+" + SIGN_POINTS);
			list.add(item);
			answer.add("list", list);
			return answer;
		});
		// the red-packet event state (BonusStatePageBean)
		server.route("gift.example", "/redgift/redgiftstate.aspx", r -> {
			JsonObject answer = LoginEndpoints.result(0, "");
			answer.addProperty("activitystate", bonusActivityState);
			return answer;
		});
		// sid, version, channel, flag, userid: the newest version held (SoftUpdateJsonBean)
		server.route("update.example", "/update.aspx", r -> {
			boolean newer = latestVersion > r.getInt("version", 0);
			JsonObject answer = LoginEndpoints.result(0, newer ? "发现新版本，修复了一些问题" : "已经是最新版本");
			answer.addProperty("newversion", latestVersion);
			answer.addProperty("force", latestForce);
			answer.addProperty("downurl", ServiceEndpoints.packageUrl(latestVersion));
			answer.addProperty("md5", md5(ServiceEndpoints.packageBytes(latestVersion)));
			return answer;
		});
		// multipart error-log upload, kept as it was sent (ResultBean {result, msg})
		server.route("clienterror.example", "/adderror.aspx", r -> {
			JsonObject log = new JsonObject();
			log.addProperty("body", new String(r.body, StandardCharsets.UTF_8));
			Store.add("errorlogs", "id", log);
			JsonObject answer = new JsonObject();
			answer.addProperty("result", 1);
			answer.addProperty("msg", "提交成功");
			return answer;
		});
	}

	private static JsonObject accountByKey(String key) throws Exception {
		List<JsonObject> accounts = Store.all("accounts");
		synchronized (accounts) {
			for (JsonObject a : accounts) {
				if (!key.isEmpty() && key.equals(md5(a.get("userid").getAsString() + a.get("lxt").getAsString()))) {
					return a;
				}
			}
		}
		return null;
	}

	private static String md5(String text) throws Exception {
		return md5(text.getBytes(StandardCharsets.UTF_8));
	}

	private static String md5(byte[] data) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
