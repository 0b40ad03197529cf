package com.solrano.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the group server (comservice.example group/*.aspx): hot groups, search, members, creating a group,
 * inviting users into it, the owner's notices and each group's settings. What it holds: "groups" (the GroupBean
 * fields, with the member ids in members), "groupnotices" (a user who came into a group, for its owner; handled 1
 * once the owner handled it) and "groupsettings" (a member's message option). The caller is the account of the
 * request's log-in ticket (lxt header). Answers are BaseJsonBeans: result 1 success, 0 refused with msg.
 * The message socket relays a group message (cmd group) to the other members of {@link #members}.
 */
public class GroupEndpoints implements StandInServer.Endpoints {

	static final String HOST = "comservice.example";
	static final int MAX_GROUPS = 10;

	@Override
	public void register(StandInServer server) {
		// the groups with the most members first: GroupListJsonBean {grouplist, total}
		server.route(HOST, "/group/hotlist.aspx", r -> {
			List<JsonObject> groups = new ArrayList<>(Store.all("groups"));
			groups.sort(Comparator.comparingInt((JsonObject g) -> -g.getAsJsonArray("members").size()));
			return list(r, groups);
		});
		// the groups whose name holds groupname, or whose id it is
		server.route(HOST, "/group/search.aspx", r -> {
			String word = r.get("groupname").trim();
			if (word.isEmpty()) {
				return answer(0, "请输入群名称");
			}
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject g : Store.all("groups")) {
				if (g.get("groupname").getAsString().contains(word) || g.get("groupid").getAsString().equals(word)) {
					found.add(g);
				}
			}
			return list(r, found);
		});
		// the group and its members: GroupUserJsonBean {group, userlist}
		server.route(HOST, "/group/members.aspx", r -> {
			JsonObject g = Store.find("groups", "groupid", r.getInt("groupid", 0));
			if (g == null) {
				return answer(0, "群不存在");
			}
			JsonArray users = new JsonArray();
			for (int id : members(g.get("groupid").getAsInt())) {
				JsonObject a = Store.find("accounts", "userid", id);
				JsonObject u = new JsonObject();
				u.addProperty("userid", id);
				u.addProperty("nick", a == null ? "" : FriendEndpoints.text(a, "nick"));
				u.addProperty("userface", a == null ? "" : FriendEndpoints.text(a, "userface"));
				u.addProperty("isowner", id == g.get("ownerid").getAsInt() ? 1 : 0);
				users.add(u);
			}
			JsonObject answer = answer(1, "");
			answer.add("group", group(g));
			answer.add("userlist", users);
			return answer;
		});
		// the caller's new group of groupname with the users of userids (comma separated): GroupJsonBean {group}
		server.route(HOST, "/group/create.aspx", r -> {
			JsonObject me = FriendEndpoints.caller(r);
			String name = r.get("groupname").trim();
			if (me == null || name.isEmpty()) {
				return answer(0, me == null ? "请先登录" : "请输入群名称");
			}
			if (Store.where("groups", "ownerid", FriendEndpoints.id(me)).size() >= MAX_GROUPS) {
				return answer(0, "最多只能创建" + MAX_GROUPS + "个群");
			}
			JsonObject g = new JsonObject();
			g.addProperty("groupname", name);
			g.addProperty("groupface", "");
			g.addProperty("groupdesc", "");
			g.addProperty("ownerid", FriendEndpoints.id(me));
			g.addProperty("permission", 0);
			JsonArray members = new JsonArray();
			members.add(FriendEndpoints.id(me));
			for (JsonObject a : accounts(r.get("userids"))) {
				if (!FriendEndpoints.has(members, FriendEndpoints.id(a))) {
					members.add(FriendEndpoints.id(a));
				}
			}
			g.add("members", members);
			Store.add("groups", "groupid", g);
			JsonObject answer = answer(1, "创建成功");
			answer.add("group", group(g));
			return answer;
		});
		// a member brings the users of userids into the group; its owner gets a notice of each
		server.route(HOST, "/group/invite.aspx", r -> {
			JsonObject me = FriendEndpoints.caller(r);
			JsonObject g = Store.find("groups", "groupid", r.getInt("groupid", 0));
			if (me == null || g == null || !FriendEndpoints.has(g.getAsJsonArray("members"), FriendEndpoints.id(me))) {
				return answer(0, "您不是该群成员");
			}
			int added = 0;
			for (JsonObject a : accounts(r.get("userids"))) {
				if (!FriendEndpoints.has(g.getAsJsonArray("members"), FriendEndpoints.id(a))) {
					g.getAsJsonArray("members").add(FriendEndpoints.id(a));
					JsonObject notice = new JsonObject();
					notice.addProperty("ownerid", g.get("ownerid").getAsInt());
					notice.addProperty("groupid", g.get("groupid").getAsInt());
					notice.addProperty("groupname", g.get("groupname").getAsString());
					notice.addProperty("userid", FriendEndpoints.id(a));
					notice.addProperty("nick", FriendEndpoints.text(a, "nick"));
					notice.addProperty("content", FriendEndpoints.text(me, "nick") + "邀请入群");
					notice.addProperty("addtime", System.currentTimeMillis());
					notice.addProperty("handled", 0);
					Store.add("groupnotices", "noticeid", notice);
					added++;
				}
			}
			return added == 0 ? answer(0, "对方已在群中") : answer(1, "邀请成功");
		});
		// the notices of ownerid's groups not handled yet, newest first: GroupNoticeJsonBean {list}
		server.route(HOST, "/group/noticelist.aspx", r -> {
			List<JsonObject> notices = new ArrayList<>();
			for (JsonObject n : Store.where("groupnotices", "ownerid", r.getInt("ownerid", 0))) {
				if (n.get("handled").getAsInt() == 0) {
					notices.add(0, n);
				}
			}
			JsonArray list = new JsonArray();
			Store.page(notices, r.getInt("p", 1), r.getInt("pagesize", 20)).forEach(list::add);
			JsonObject answer = answer(1, "");
			answer.add("list", list);
			return answer;
		});
		// ownerid handles all his notices
		server.route(HOST, "/group/noticesave.aspx", r -> {
			JsonObject me = FriendEndpoints.caller(r);
			if (me == null || FriendEndpoints.id(me) != r.getInt("ownerid", 0)) {
				return answer(0, "请先登录");
			}
			for (JsonObject n : Store.where("groupnotices", "ownerid", FriendEndpoints.id(me))) {
				n.addProperty("handled", 1);
			}
			return answer(1, "群通知已处理");
		});
		// a member's message option of the group: 0 receive and remind, 1 receive quietly, 2 refuse
		server.route(HOST, "/group/msgset.aspx", r -> {
			JsonObject me = FriendEndpoints.caller(r);
			JsonObject g = Store.find("groups", "groupid", r.getInt("groupid", 0));
			if (me == null || g == null || !FriendEndpoints.has(g.getAsJsonArray("members"), FriendEndpoints.id(me))) {
				return answer(0, "您不是该群成员");
			}
			JsonObject setting = setting(g.get("groupid").getAsInt(), FriendEndpoints.id(me));
			if (setting == null) {
				setting = new JsonObject();
				setting.addProperty("groupid", g.get("groupid").getAsInt());
				setting.addProperty("userid", FriendEndpoints.id(me));
				Store.all("groupsettings").add(setting);
			}
			setting.addProperty("msgoption", r.getInt("option", 0));
			return answer(1, "设置成功");
		});
		// the owner's join permission of the group: 0 anyone, 1 verified, 2 nobody
		server.route(HOST, "/group/permission.aspx", r -> {
			JsonObject me = FriendEndpoints.caller(r);
			JsonObject g = Store.find("groups", "groupid", r.getInt("groupid", 0));
			if (me == null || g == null || g.get("ownerid").getAsInt() != FriendEndpoints.id(me)) {
				return answer(0, "只有群主可以设置");
			}
			g.addProperty("permission", r.getInt("permission", 0));
			return answer(1, "设置成功");
		});
	}

	/** The member ids of a group, owner first; empty when there is no such group. */
	public static List<Integer> members(int groupId) {
		List<Integer> ids = new ArrayList<>();
		JsonObject g = Store.find("groups", "groupid", groupId);
		if (g != null) {
			for (JsonElement e : g.getAsJsonArray("members")) {
				ids.add(e.getAsInt());
			}
		}
		return ids;
	}

	/** A member's message option record of a group, or null. */
	public static JsonObject setting(int groupId, int userId) {
		for (JsonObject s : Store.where("groupsettings", "groupid", groupId)) {
			if (s.get("userid").getAsInt() == userId) {
				return s;
			}
		}
		return null;
	}

	/** A group record as the app's GroupBean. */
	static JsonObject group(JsonObject g) {
		JsonObject o = g.deepCopy();
		o.remove("members");
		o.addProperty("membercount", g.getAsJsonArray("members").size());
		return o;
	}

	/** A page (p, pagesize) of groups: GroupListJsonBean. */
	static JsonObject list(StandInServer.Request r, List<JsonObject> groups) {
		JsonArray list = new JsonArray();
		for (JsonObject g : Store.page(groups, r.getInt("p", 1), r.getInt("pagesize", 10))) {
			list.add(group(g));
		}
		JsonObject answer = answer(1, "");
		answer.addProperty("total", groups.size());
		answer.add("grouplist", list);
		return answer;
	}

	/** The accounts of a comma-separated list of user ids (unknown ids left out). */
	static List<JsonObject> accounts(String ids) {
		List<JsonObject> found = new ArrayList<>();
		for (String id : ids.split(",")) {
			JsonObject a = Store.find("accounts", "userid", id.trim());
			if (a != null) {
				found.add(a);
			}
		}
		return found;
	}

	static JsonObject answer(int result, String msg) {
		return FriendEndpoints.room(result, msg);
	}
}
