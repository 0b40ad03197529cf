package com.solrano.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in for the forum server's topic-list pages (api.example): the lists by forum, position and order, by type
 * (hot topics) or area, the keyword search, the special subjects (专题, seed/zt.json) and their topics, the club
 * search (seed/clubs.json) and the goods categories (seed/categories.json). Every list is read from Store "topics",
 * so a topic that was posted is listed too. Times are in milliseconds, newest first unless an order is asked for.
 */
public class TopicEndpoints implements StandInServer.Endpoints {

	static final String HOST = "api.example";

	@Override
	public void register(StandInServer server) {
		// topics of a forum (or, for forum 0, of a region) by cid/cateid; orders 0 nearest first, 1 last reply, 2 newest
		server.route(HOST, "/sclub_listbymodel.aspx", r -> {
			int forumid = r.getInt("forumid", 0);
			String place = r.get("district").isEmpty() || r.get("district").equals("市辖区")
					? r.get("city").replaceAll("市$", "") : r.get("district");
			List<JsonObject> list = topics(t -> (forumid > 0 ? num(t, "forumid") == forumid : in(t, place))
					&& (r.getInt("cid", 0) <= 0 || num(t, "cid") == r.getInt("cid", 0))
					&& (r.getInt("cateid", 0) <= 0 || num(t, "cateid") == r.getInt("cateid", 0)));
			double lng = dbl(r.get("lng")), lat = dbl(r.get("lat"));
			int orders = r.getInt("orders", 0);
			if (orders == 0 && lng > 0 && lat > 0) {
				list.sort(Comparator.comparingDouble(t -> t.has("lat") && t.has("lon")
						? Math.hypot(dbl(t, "lat") - lat, dbl(t, "lon") - lng) : Double.MAX_VALUE));
			} else {
				list.sort(Comparator.comparingLong(t -> -num(t, orders == 1 ? "rlydate" : "credate")));
			}
			return page(list, r, forumid);
		});
		// topics of a forum by type (2: hot, most replies and reads first) and area
		server.route(HOST, "/bbs_listbytype.aspx", r -> {
			int forumid = r.getInt("forumid", 0);
			List<JsonObject> list = topics(t -> num(t, "forumid") == forumid
					&& (r.getInt("areaid", 0) <= 0 || num(t, "areaid") == r.getInt("areaid", 0))
					&& (r.getInt("cateid", 0) <= 0 || num(t, "cateid") == r.getInt("cateid", 0)));
			if (r.getInt("type", 0) == 2) {
				list.sort(Comparator.comparingLong(t -> -(num(t, "rlycount") * 1000000L + num(t, "readtotal"))));
			} else {
				list.sort(Comparator.comparingLong(t -> -num(t, "credate")));
			}
			return page(list, r, forumid);
		});
		// keyword search in a forum: title or content holds the keyword
		server.route(HOST, "/bbs_listbysreach.aspx", r -> {
			int forumid = r.getInt("forumid", 0);
			String keyword = r.get("keyword").trim();
			List<JsonObject> list = topics(t -> !keyword.isEmpty() && (forumid <= 0 || num(t, "forumid") == forumid)
					&& (text(t, "title").contains(keyword) || text(t, "content").contains(keyword)));
			list.sort(Comparator.comparingLong(t -> -num(t, "credate")));
			return page(list, r, forumid);
		});
		// the special subjects of a forum: ZtListPageBean {list, pagesize, total}
		server.route(HOST, "/ztlist.aspx", r -> {
			List<JsonObject> zts = Store.where("zt", "forumid", r.getInt("forumid", 0));
			int size = r.getInt("pagesize", 10);
			JsonObject answer = LoginEndpoints.result(0, "");
			answer.add("list", CityEndpoints.array(Store.page(zts, r.getInt("p", 1), size)));
			answer.addProperty("pagesize", size);
			answer.addProperty("total", zts.size());
			return answer;
		});
		// the topics of one special subject
		server.route(HOST, "/resourcezt.aspx", r -> {
			int ztid = r.getInt("ztid", 0);
			List<JsonObject> list = topics(t -> ztid > 0 && num(t, "ztid") == ztid);
			list.sort(Comparator.comparingLong(t -> -num(t, "credate")));
			return page(list, r, 0);
		});
		// clubs (community forums) whose name holds the text: ClubListPageBean {list}
		server.route(HOST, "/searchclub.aspx", r -> {
			String name = r.get("clubname").trim();
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject club : Store.all("clubs")) {
				if (!name.isEmpty() && text(club, "clubname").contains(name)) {
					found.add(club);
				}
			}
			JsonObject answer = LoginEndpoints.result(0, "");
			answer.add("list", CityEndpoints.array(found));
			return answer;
		});
		// the goods categories: SclubCatePageBean {catelist}
		server.route(HOST, "/choosecate.aspx", r -> {
			JsonObject answer = LoginEndpoints.result(0, "");
			answer.add("catelist", CityEndpoints.array(Store.all("categories")));
			return answer;
		});
	}

	/** The topics the filter keeps, in a new list. */
	static List<JsonObject> topics(Predicate<JsonObject> filter) {
		List<JsonObject> found = new ArrayList<>();
		List<JsonObject> all = Store.all("topics");
		synchronized (all) {
			for (JsonObject t : all) {
				if (filter.test(t)) {
					found.add(t);
				}
			}
		}
		return found;
	}

	/** One page (p, pagesize) of a topic list: TopicListPageBean {topiclist, total, msgcount, forum}. */
	static JsonObject page(List<JsonObject> list, StandInServer.Request r, int forumid) {
		JsonObject answer = LoginEndpoints.result(0, "");
		answer.add("topiclist", CityEndpoints.array(Store.page(list, r.getInt("p", 1), r.getInt("pagesize", 10))));
		answer.addProperty("total", list.size());
		answer.addProperty("msgcount", MessageEndpoints.unread(r));
		JsonObject club = Store.find("clubs", "forumid", forumid);
		if (club != null) {
			JsonObject forum = new JsonObject();
			forum.addProperty("forumid", forumid);
			forum.addProperty("forumname", text(club, "clubname"));
			answer.add("forum", forum);
		}
		return answer;
	}

	/** Whether the topic lies in the place (district or city, as its address or its own fields name it). */
	private static boolean in(JsonObject t, String place) {
		return place.isEmpty() || text(t, "addr").contains(place) || text(t, "district").contains(place)
				|| text(t, "city").contains(place);
	}

	static long num(JsonObject o, String field) {
		JsonElement e = o.get(field);
		try {
			return e == null || e.isJsonNull() ? 0 : e.getAsLong();
		} catch (Exception ex) {
			return 0;
		}
	}

	static double dbl(JsonObject o, String field) {
		JsonElement e = o.get(field);
		return e == null || e.isJsonNull() ? 0 : dbl(e.getAsString());
	}

	static double dbl(String value) {
		try {
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static String text(JsonObject o, String field) {
		JsonElement e = o.get(field);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
