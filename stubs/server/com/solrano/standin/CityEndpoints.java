package com.solrano.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the city and area pages of the forum server (api.example): the city table, paged
 * (seed/cities.json), and the areas of a forum (seed/areas.json). The topics of an area are listed by
 * TopicEndpoints (bbs_listbytype.aspx with areaid).
 */
public class CityEndpoints implements StandInServer.Endpoints {

	static final String HOST = "api.example";

	@Override
	public void register(StandInServer server) {
		// the city table, paged: CityInfoPageBean {errortype, msg, list, total}
		server.route(HOST, "/sclubforumclient.aspx", r -> {
			List<JsonObject> cities;
			synchronized (Store.all("cities")) {
				cities = new ArrayList<>(Store.all("cities"));
			}
			cities.sort(Comparator.comparingInt(o -> o.get("sort").getAsInt()));
			JsonObject answer = LoginEndpoints.result(0, "");
			answer.add("list", array(Store.page(cities, r.getInt("p", 1), r.getInt("pagesize", 50))));
			answer.addProperty("total", cities.size());
			return answer;
		});
		// the areas of a forum: SclubAreaPageBean {errortype, msg, arealist}
		server.route(HOST, "/sclubarea.aspx", r -> {
			JsonObject answer = LoginEndpoints.result(0, "");
			answer.add("arealist", array(Store.where("areas", "forumid", r.getInt("forumid", 0))));
			return answer;
		});
	}

	static JsonArray array(List<JsonObject> records) {
		JsonArray array = new JsonArray();
		for (JsonObject o : records) {
			array.add(o);
		}
		return array;
	}
}
