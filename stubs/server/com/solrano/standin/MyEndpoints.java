package com.solrano.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the forum server's pages of one user's topics (api.example): the topics a user posted, replied to
 * or keeps as favourites, and the owner's delete and close of a topic. Topics come from Store "topics", replies
 * from "replies", favourites from "favorites"; a deleted topic leaves "topics", a closed one gets tstate 2.
 */
public class MyEndpoints implements StandInServer.Endpoints {

	static final String HOST = "api.example";
	/** tstate of a closed topic (no more replies) */
	static final int CLOSED = 2;

	@Override
	public void register(StandInServer server) {
		// TopicListPageBean of a user (uid): type 0 posted, 1 replied to, other favourites; newest first
		server.route(HOST, "/bbs_listmy.aspx", r -> {
			String uid = r.get("uid").trim();
			int type = r.getInt("type", 0);
			Set<String> ids = new LinkedHashSet<>();
			if (type == 1) {
				for (JsonObject reply : Store.where("replies", "userid", uid)) {
					ids.add(reply.get("topicid").getAsString());
				}
			} else if (type != 0) {
				for (JsonObject fav : Store.where("favorites", "userid", uid)) {
					ids.add(fav.get("topicid").getAsString());
				}
			}
			List<JsonObject> list = new ArrayList<>();
			List<JsonObject> topics = Store.all("topics");
			synchronized (topics) {
				for (JsonObject t : topics) {
					if (type == 0 ? t.get("userid").getAsString().equals(uid) : ids.contains(t.get("topicid").getAsString())) {
						list.add(t);
					}
				}
			}
			list.sort(Comparator.comparingLong(t -> -millis(t, "credate")));
			JsonArray page = new JsonArray();
			for (JsonObject t : Store.page(list, r.getInt("p", 1), r.getInt("pagesize", 10))) {
				JsonObject bean = t.deepCopy();
				bean.addProperty("credate", millis(t, "credate"));
				bean.addProperty("rlydate", millis(t, "rlydate"));
				page.add(bean);
			}
			JsonObject answer = LoginEndpoints.result(0, "");
			answer.add("topiclist", page);
			answer.addProperty("total", list.size());
			answer.addProperty("msgcount", MessageEndpoints.unread(r));
			return answer;
		});
		// the owner's topic edits; managetype 7 deletes the topic
		server.route(HOST, "/topicedit.aspx", r -> {
			JsonObject topic = ownTopic(r);
			if (topic == null) {
				return LoginEndpoints.result(1, "无权操作该帖");
			}
			if (r.getInt("managetype", 0) != 7) {
				return LoginEndpoints.result(1, "不支持的操作");
			}
			List<JsonObject> topics = Store.all("topics");
			synchronized (topics) {
				topics.remove(topic);
			}
			return LoginEndpoints.result(0, "删除成功");
		});
		// closes the owner's topic (结贴), or with op=1 opens it again
		server.route(HOST, "/closetopic.aspx", r -> {
			JsonObject topic = ownTopic(r);
			if (topic == null) {
				return LoginEndpoints.result(1, "无权操作该帖");
			}
			boolean open = r.getInt("op", 0) == 1;
			synchronized (Store.all("topics")) {
				topic.addProperty("tstate", open ? 0 : CLOSED);
			}
			return LoginEndpoints.result(0, open ? "帖子已激活" : "结贴成功");
		});
	}

	/** The topic of the request's topicid when the logged-in user (lxt header) wrote it, or null. */
	private static JsonObject ownTopic(StandInServer.Request r) {
		JsonObject me = Store.accountByLxt(r.headers.get("lxt"));
		JsonObject topic = Store.find("topics", "topicid", r.getInt("topicid", 0));
		return me == null || topic == null || !me.get("userid").getAsString().equals(topic.get("userid").getAsString())
				? null : topic;
	}

	/** A topic time in milliseconds (the seed may hold seconds). */
	private static long millis(JsonObject t, String field) {
		long time = t.has(field) ? t.get(field).getAsLong() : 0;
		return time < 100000000000L ? time * 1000 : time;
	}
}
