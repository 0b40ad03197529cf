package com.solrano.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * Stand-in for the forum's write-topic pages (api.example): writesclubapp.aspx (TopicApi.postJobTopic, a trade or
 * job post) and writetextapp.aspx (TopicApi's other write calls). The poster is the account of the request's lxt;
 * the topic is added to Store "topics" with the fields the lists and the detail read, its uploaded files (the comma
 * lists exid/prevpath/actpath/fileext/filesize/filetitle) as topicexlist. Answers WriteTopicPageBean {topic}.
 */
public class PublishEndpoints implements StandInServer.Endpoints {

	@Override
	public void register(StandInServer server) {
		server.route("api.example", "/writesclubapp.aspx", r -> write(r, topic -> {
			topic.addProperty("cateid", r.getInt("cateid", 0));
			topic.addProperty("areaid", r.getInt("areaid", 0));
			topic.addProperty("ztid", r.getInt("ztid", 0));
			topic.addProperty("province", r.get("province"));
			topic.addProperty("city", r.get("city"));
			topic.addProperty("district", r.get("district"));
			topic.addProperty("addr", r.get("location"));
			topic.addProperty("price", number(r.get("price")));
			topic.addProperty("salary", r.get("salary"));
			topic.addProperty("phone", r.get("phone"));
			topic.addProperty("qq", r.get("qq"));
			topic.addProperty("lat", parse(r.get("lat")));
			topic.addProperty("lon", parse(r.get("lng")));
		}));
		server.route("api.example", "/writetextapp.aspx", r -> write(r, topic -> {
			topic.addProperty("writetype", r.getInt("writetype", 0));
			topic.addProperty("classid", r.getInt("classid", 0));
			topic.addProperty("score", r.getInt("score", 0));
			topic.addProperty("voteContent", r.get("voteContent"));
			topic.addProperty("hideContent", r.get("hideContent"));
		}));
	}

	private interface Fields {
		void add(JsonObject topic);
	}

	/** A new topic of the logged-in poster from the fields both pages send, plus the page's own. */
	private static JsonObject write(StandInServer.Request r, Fields own) {
		JsonObject account = Store.accountByLxt(r.headers.getOrDefault("lxt", r.get("lxt")));
		if (account == null) {
			return LoginEndpoints.result(1, "请先登录");
		}
		if (r.get("title").trim().isEmpty()) {
			return LoginEndpoints.result(2, "标题不能为空");
		}
		JsonObject topic = new JsonObject();
		topic.addProperty("forumid", r.getInt("forumid", 0));
		topic.addProperty("cid", r.getInt("cid", 0));
		topic.addProperty("title", r.get("title"));
		topic.addProperty("userid", account.get("userid").getAsInt());
		topic.addProperty("nick", account.get("nick").getAsString());
		topic.addProperty("headimg", account.get("userface").getAsString());
		topic.addProperty("rank", 1);
		long now = System.currentTimeMillis();
		topic.addProperty("credate", now);
		topic.addProperty("rlydate", now);
		String content = r.get("content");
		topic.addProperty("descrip", content.length() > 40 ? content.substring(0, 40) : content);
		topic.addProperty("content", content);
		own.add(topic);
		String[] exids = list(r.get("exid")), prevs = list(r.get("prevpath")), acts = list(r.get("actpath"));
		String[] exts = list(r.get("fileext")), sizes = list(r.get("filesize")), titles = list(r.get("filetitle"));
		JsonArray files = new JsonArray();
		StringBuilder previews = new StringBuilder();
		for (int i = 0; i < acts.length; i++) {
			JsonObject ex = new JsonObject();
			ex.addProperty("exid", i < exids.length ? (long) parse(exids[i]) : 0);
			ex.addProperty("actpath", acts[i]);
			ex.addProperty("prevpath", i < prevs.length && !prevs[i].isEmpty() ? prevs[i] : acts[i]);
			ex.addProperty("exfiletype", i < exts.length ? exts[i] : "");
			ex.addProperty("filesize", i < sizes.length ? (long) parse(sizes[i]) : 0);
			ex.addProperty("title", i < titles.length ? titles[i] : "");
			files.add(ex);
			previews.append(i > 0 ? "|" : "").append(ex.get("prevpath").getAsString());
		}
		topic.addProperty("prevpath", files.size() > 0 ? files.get(0).getAsJsonObject().get("prevpath").getAsString() : "");
		topic.addProperty("newprevpath", previews.toString());
		topic.add("topicexlist", files);
		topic.addProperty("readtotal", 0);
		topic.addProperty("rlycount", 0);
		topic.addProperty("tstate", 0);
		topic.addProperty("istop", 0);
		Store.add("topics", "topicid", topic);
		JsonObject answer = LoginEndpoints.result(0, "发表成功");
		answer.add("topic", topic);
		return answer;
	}

	/** The values of a comma list as the app sends it ("a,b,"), without the empty last one. */
	private static String[] list(String value) {
		return value.isEmpty() ? new String[0] : value.split(",");
	}

	/** A price sent as a double ("450.0") as the seed keeps it ("450"). */
	private static String number(String value) {
		try {
			return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
		} catch (Exception e) {
			return value;
		}
	}

	private static double parse(String value) {
		try {
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
