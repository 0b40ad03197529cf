package com.solrano.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the friend server (api.friends.example: friends, blacklist, search, friend requests, memo nicks,
 * signature, feedback), the people-nearby pages of the log-in server (positions and the users around one) and the
 * chat rooms of comservice.example. What it holds: "friends" (one record a direction: userid has friuserid),
 * "friendblacks", "friendrequests", "feedbacks", "positions" and "chatrooms" (members, managers, banned). The
 * caller is the account of the request's log-in ticket (lxt header); names, faces, signatures and sex come from
 * its account. A friend added or deleted is pushed to the other user on the message socket (cmd friend); the
 * socket relays room messages to the room's members (MessageEndpoints).
 */
public class FriendEndpoints implements StandInServer.Endpoints {

	static final String HOST = "api.friends.example";

	@Override
	public void register(StandInServer server) {
		// the caller's friends, a page at a time, with the caller's own information: FriendListPageBean
		server.route(HOST, "/cfriend/friendlist.aspx", r -> {
			JsonObject me = caller(r);
			if (me == null) {
				return result(1, "请先登录");
			}
			List<JsonObject> friends = Store.where("friends", "userid", id(me));
			JsonObject answer = page(r, friends, FriendEndpoints::friend);
			JsonObject info = new JsonObject();
			info.addProperty("userid", id(me));
			info.addProperty("nick", text(me, "nick"));
			info.addProperty("signname", text(me, "memo"));
			info.addProperty("img", text(me, "userface"));
			info.addProperty("sex", sex(me));
			info.addProperty("fricount", friends.size());
			answer.add("myInfo", info);
			return answer;
		});
		// the caller's blacklist: BlackListPageBean
		server.route(HOST, "/cfriend/blacklist.aspx",
				r -> caller(r) == null ? result(1, "请先登录") : page(r, Store.where("friendblacks", "userid", id(caller(r))), FriendEndpoints::black));
		// type 0 puts the users of friuserid (comma separated) on the blacklist, ending the friendships; type 1 takes
		// the item itemno off it: BlackPageBean {friblack}
		server.route(HOST, "/cfriend/black.aspx", r -> {
			JsonObject me = caller(r);
			if (me == null) {
				return result(1, "请先登录");
			}
			JsonObject answer = result(0, "操作成功");
			JsonArray added = new JsonArray();
			if (r.getInt("type", 0) == 1) {
				JsonObject item = mine("friendblacks", me, r.getInt("itemno", 0));
				if (item == null) {
					return result(1, "黑名单中没有此人");
				}
				remove("friendblacks", item);
			} else {
				for (String fid : r.get("friuserid").split(",")) {
					JsonObject other = Store.find("accounts", "userid", fid.trim());
					if (other == null || id(other) == id(me)) {
						continue;
					}
					unfriend(me, other);
					JsonObject item = blackOf(me, id(other));
					if (item == null) {
						item = new JsonObject();
						item.addProperty("userid", id(me));
						item.addProperty("friuserid", id(other));
						item.addProperty("dateandtime", System.currentTimeMillis());
						Store.add("friendblacks", "itemno", item);
					}
					added.add(black(item));
				}
				if (added.size() == 0) {
					return result(1, "用户不存在");
				}
			}
			answer.add("friblack", added);
			return answer;
		});
		// users whose nick or id holds the search word: FriendSearchPageBean {alist of FriUserBean}
		server.route(HOST, "/cfriend/search.aspx", r -> {
			String word = r.get("searchword").trim();
			if (word.isEmpty()) {
				return result(1, "请输入搜索内容");
			}
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject a : Store.all("accounts")) {
				if (text(a, "nick").contains(word) || String.valueOf(id(a)).contains(word)) {
					found.add(a);
				}
			}
			return page(r, found, a -> user(a, "friuserid", "frinick", "img", "signname"));
		});
		// the caller answers the friend request itemno: flag 1 accepts (info is the new friend), 0 ignores it
		server.route(HOST, "/cfriend/accept.aspx", r -> {
			JsonObject me = caller(r);
			JsonObject request = me == null ? null : Store.find("friendrequests", "itemno", r.getInt("itemno", 0));
			if (request == null || request.get("friuserid").getAsInt() != id(me)) {
				return result(1, "好友请求不存在");
			}
			remove("friendrequests", request);
			JsonObject answer = result(0, "操作成功");
			JsonObject asker = Store.find("accounts", "userid", request.get("userid").getAsInt());
			if (r.getInt("flag", 0) == 1 && asker != null) {
				answer.add("info", befriend(me, asker, request.get("typeid").getAsInt()));
			}
			return answer;
		});
		server.route(HOST, "/cfriend/addfriend.aspx", r -> addFriend(r, r.getInt("friuserid", 0)));
		// as addfriend, for a user who asks a question: the answer must be the account's answer when it has one
		server.route(HOST, "/cfriend/addfriend_withanswer.aspx", r -> {
			JsonObject other = Store.find("accounts", "userid", r.getInt("friendid", 0));
			if (other != null && other.has("answer") && !text(other, "answer").equals(r.get("answer").trim())) {
				return result(1, "验证答案不正确");
			}
			return addFriend(r, r.getInt("friendid", 0));
		});
		// ends the caller's friendships of the items itemno (comma separated) or the users friuserid
		server.route(HOST, "/cfriend/deletefriend.aspx", r -> {
			JsonObject me = caller(r);
			if (me == null) {
				return result(1, "请先登录");
			}
			List<String> items = List.of(r.get("itemno").split(","));
			List<String> users = List.of(r.get("friuserid").split(","));
			int deleted = 0;
			for (JsonObject f : Store.where("friends", "userid", id(me))) {
				if (items.contains(f.get("itemno").getAsString()) || users.contains(f.get("friuserid").getAsString())) {
					unfriend(me, Store.find("accounts", "userid", f.get("friuserid").getAsInt()));
					deleted++;
				}
			}
			return deleted == 0 ? result(1, "好友不存在") : result(0, "删除成功");
		});
		// the caller's memo nick of the friend item itemno: EditFriendPageBean {memonick}
		server.route(HOST, "/cfriend/editfriend.aspx", r -> {
			JsonObject f = caller(r) == null ? null : mine("friends", caller(r), r.getInt("itemno", 0));
			if (f == null || f.get("friuserid").getAsInt() != r.getInt("friuid", 0)) {
				return result(1, "好友不存在");
			}
			f.addProperty("memonick", r.get("frinick").trim());
			JsonObject answer = result(0, "修改成功");
			answer.addProperty("memonick", r.get("frinick").trim());
			return answer;
		});
		// the caller's signature (the account's memo): EditSignNamePageBean {signname}
		server.route(HOST, "/cfriend/editsignname.aspx", r -> {
			JsonObject me = caller(r);
			if (me == null) {
				return result(1, "请先登录");
			}
			me.addProperty("memo", r.get("content").trim());
			JsonObject answer = result(0, "修改成功");
			answer.addProperty("signname", r.get("content").trim());
			return answer;
		});
		// feedback (cont) from the product pvsid
		server.route(HOST, "/clogin/lxnote.aspx", r -> {
			if (r.get("cont").trim().isEmpty()) {
				return result(1, "请输入反馈内容");
			}
			JsonObject note = new JsonObject();
			JsonObject me = caller(r);
			note.addProperty("userid", me == null ? 0 : id(me));
			note.addProperty("cont", r.get("cont").trim());
			note.addProperty("pvsid", r.get("pvsid"));
			Store.add("feedbacks", "id", note);
			return result(0, "提交成功，谢谢您的反馈");
		});

		// the caller's position (lng, lat)
		server.route(LoginEndpoints.HOST, "/location/add.aspx", r -> {
			JsonObject me = caller(r);
			if (me == null) {
				return result(1, "请先登录");
			}
			JsonObject position = Store.find("positions", "userid", id(me));
			if (position == null) {
				position = new JsonObject();
				position.addProperty("userid", id(me));
				Store.all("positions").add(position);
			}
			position.addProperty("lng", Double.parseDouble(r.get("lng")));
			position.addProperty("lat", Double.parseDouble(r.get("lat")));
			return result(0, "");
		});
		// the other users with a position, nearest first, with their distance in metres from (lng, lat); sex -1
		// all, 0 women, 1 men: UserBaseLocationBean {list of NearUserBean}
		server.route(LoginEndpoints.HOST, "/location/userlist.aspx", r -> {
			JsonObject me = caller(r);
			double lng = Double.parseDouble(r.get("lng")), lat = Double.parseDouble(r.get("lat"));
			int sex = r.getInt("sex", -1);
			List<JsonObject> near = new ArrayList<>();
			for (JsonObject p : Store.all("positions")) {
				JsonObject a = Store.find("accounts", "userid", p.get("userid").getAsInt());
				if (a == null || (me != null && id(a) == id(me)) || (sex >= 0 && sex(a) != sex)) {
					continue;
				}
				JsonObject u = new JsonObject();
				u.addProperty("userid", id(a));
				u.addProperty("headimg", text(a, "userface"));
				u.addProperty("unick", text(a, "nick"));
				u.addProperty("usign", text(a, "memo"));
				u.addProperty("sex", sex(a) == 1 ? "男" : "女");
				u.addProperty("dis", Math.round(metres(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble())));
				near.add(u);
			}
			near.sort(Comparator.comparingDouble(u -> u.get("dis").getAsDouble()));
			JsonObject answer = new JsonObject();
			answer.addProperty("msg", "");
			answer.add("list", array(Store.page(near, 1, r.getInt("pagesize", 200))));
			return answer;
		});

		// the chat rooms: ChatroomListJsonBean {roomlist}
		server.route("comservice.example", "/chatroom/list.aspx", r -> {
			JsonArray rooms = new JsonArray();
			for (JsonObject room : Store.all("chatrooms")) {
				JsonObject o = new JsonObject();
				for (String field : new String[] { "roomid", "roomname", "roomdesc", "maxusercount" }) {
					o.add(field, room.get(field));
				}
				o.addProperty("usercount", room.getAsJsonArray("members").size());
				rooms.add(o);
			}
			JsonObject answer = room(1, "");
			answer.add("roomlist", rooms);
			return answer;
		});
		// the caller enters the room (refused when it is full)
		server.route("comservice.example", "/chatroom/join.aspx", r -> {
			JsonObject me = caller(r);
			JsonObject room = Store.find("chatrooms", "roomid", r.getInt("roomid", 0));
			if (me == null || room == null) {
				return room(0, me == null ? "请先登录" : "聊天室不存在");
			}
			JsonArray members = room.getAsJsonArray("members");
			if (!has(members, id(me))) {
				if (members.size() >= room.get("maxusercount").getAsInt()) {
					return room(0, "聊天室人数已满，请稍后再试");
				}
				members.add(id(me));
			}
			return room(1, "");
		});
		// a member's card, and whether the caller manages the room: ChatroomUserJsonBean
		server.route("comservice.example", "/chatroom/card.aspx", r -> {
			JsonObject me = caller(r);
			JsonObject room = Store.find("chatrooms", "roomid", r.getInt("roomid", 0));
			JsonObject user = Store.find("accounts", "userid", r.getInt("userid", 0));
			if (room == null || user == null) {
				return room(0, "用户不在聊天室");
			}
			JsonObject answer = room(1, "");
			answer.addProperty("nick", text(user, "nick"));
			answer.addProperty("userface", text(user, "userface"));
			answer.addProperty("canmanage", me != null && has(room.getAsJsonArray("managers"), id(me)) ? 1 : 0);
			answer.addProperty("allowtalk", has(room.getAsJsonArray("banned"), id(user)) ? 0 : 1);
			answer.addProperty("iscontroller", has(room.getAsJsonArray("managers"), id(user)) ? 1 : 0);
			return answer;
		});
		// a manager lets a member talk (allow 1) or bans him (0)
		server.route("comservice.example", "/chatroom/talk.aspx", r -> {
			JsonObject room = managed(r);
			if (room == null) {
				return room(0, "您没有管理权限");
			}
			JsonArray banned = room.getAsJsonArray("banned");
			JsonElement user = new com.google.gson.JsonPrimitive(r.getInt("userid", 0));
			banned.remove(user);
			if (r.getInt("allow", 1) == 0) {
				banned.add(user);
			}
			return room(1, "");
		});
		// a manager deletes a member's messages in the room (the server keeps none of them)
		server.route("comservice.example", "/chatroom/clear.aspx", r -> managed(r) == null ? room(0, "您没有管理权限") : room(1, ""));
	}

	/** The caller adds the user as friend: both become friends at once and the user is told on the socket. */
	private static JsonObject addFriend(StandInServer.Request r, int friendId) {
		JsonObject me = caller(r);
		JsonObject other = Store.find("accounts", "userid", friendId);
		if (me == null) {
			return result(1, "请先登录");
		}
		if (other == null || id(other) == id(me)) {
			return result(1, other == null ? "用户不存在" : "不能加自己为好友");
		}
		if (blackOf(other, id(me)) != null) {
			return result(1, "对方拒绝加您为好友");
		}
		if (friendOf(me, id(other)) != null) {
			return result(1, "你们已经是好友了");
		}
		JsonObject black = blackOf(me, id(other));
		if (black != null) {
			remove("friendblacks", black);
		}
		JsonObject answer = result(0, "添加好友成功");
		answer.add("info", befriend(me, other, r.getInt("typeid", 0)));
		return answer;
	}

	/** Makes the two users friends (both directions), tells the other one, and answers the caller's new friend. */
	private static JsonObject befriend(JsonObject me, JsonObject other, int typeId) {
		JsonObject mine = friendOf(me, id(other));
		for (JsonObject[] pair : new JsonObject[][] { { me, other }, { other, me } }) {
			if (friendOf(pair[0], id(pair[1])) == null) {
				JsonObject f = new JsonObject();
				f.addProperty("userid", id(pair[0]));
				f.addProperty("friuserid", id(pair[1]));
				f.addProperty("typeid", typeId);
				f.addProperty("memonick", "");
				f.addProperty("addtime", System.currentTimeMillis());
				Store.add("friends", "itemno", f);
			}
		}
		JsonObject change = new JsonObject();
		change.addProperty("userid", id(other));
		change.addProperty("type", 1);
		change.add("info", friend(friendOf(other, id(me))));
		change.addProperty("friuserid", id(me));
		MessageEndpoints.pushFriend(id(other), change);
		return friend(mine != null ? mine : friendOf(me, id(other)));
	}

	/** Ends the friendship of the two users (both directions) and tells the other one when there was one. */
	private static void unfriend(JsonObject me, JsonObject other) {
		if (other == null) {
			return;
		}
		boolean were = false;
		for (JsonObject[] pair : new JsonObject[][] { { me, other }, { other, me } }) {
			JsonObject f = friendOf(pair[0], id(pair[1]));
			if (f != null) {
				remove("friends", f);
				were = true;
			}
		}
		if (were) {
			JsonObject change = new JsonObject();
			change.addProperty("userid", id(other));
			change.addProperty("type", 0);
			change.addProperty("friuserid", id(me));
			MessageEndpoints.pushFriend(id(other), change);
		}
	}

	/** A friend record as the app's FriendBean: the record and the friend's account, with the letter of its name. */
	static JsonObject friend(JsonObject record) {
		JsonObject f = record.deepCopy();
		f.add("dateandtime", record.get("addtime"));
		JsonObject a = Store.find("accounts", "userid", record.get("friuserid").getAsInt());
		if (a != null) {
			JsonObject u = user(a, "friuserid", "frinick", "img", "signname");
			for (String field : u.keySet()) {
				f.add(field, u.get(field));
			}
		}
		f.addProperty("sortkey", letter(text(f, "memonick").isEmpty() ? text(f, "frinick") : text(f, "memonick")));
		return f;
	}

	/** The letter a name is listed under: A-Z, of a Chinese character its pinyin's (GB2312 ranges), else "#". */
	static String letter(String name) {
		byte[] b = name.isEmpty() ? new byte[0] : name.substring(0, 1).toUpperCase().getBytes(java.nio.charset.Charset.forName("GB2312"));
		if (b.length == 1 && b[0] >= 'A' && b[0] <= 'Z') {
			return String.valueOf((char) b[0]);
		}
		int code = b.length == 2 ? (b[0] & 0xff) << 8 | (b[1] & 0xff) : 0;
		int[] starts = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3,
				0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA };
		for (int i = starts.length - 2; i >= 0; i--) {
			if (code >= starts[i] && code < starts[starts.length - 1]) {
				return String.valueOf("ABCDEFGHJKLMNOPQRSTWXYZ".charAt(i));
			}
		}
		return "#";
	}

	/** A blacklist record as the app's FriendBlackBean. */
	static JsonObject black(JsonObject record) {
		JsonObject b = record.deepCopy();
		JsonObject a = Store.find("accounts", "userid", record.get("friuserid").getAsInt());
		if (a != null) {
			b.addProperty("frinick", text(a, "nick"));
			b.addProperty("img", text(a, "userface"));
		}
		return b;
	}

	/** An account under the given names of id, nick, face and signature, with its sex. */
	static JsonObject user(JsonObject a, String idName, String nickName, String faceName, String signName) {
		JsonObject u = new JsonObject();
		u.addProperty(idName, id(a));
		u.addProperty(nickName, text(a, "nick"));
		u.addProperty(faceName, text(a, "userface"));
		u.addProperty(signName, text(a, "memo"));
		u.addProperty("sex", sex(a));
		return u;
	}

	/** A page (p, pagesize) of the records, each as the answer shows it, with total. */
	static JsonObject page(StandInServer.Request r, List<JsonObject> records, java.util.function.Function<JsonObject, JsonObject> shown) {
		int p = r.getInt("p", 1), size = r.getInt("pagesize", 20);
		JsonArray list = new JsonArray();
		for (JsonObject o : Store.page(records, p, size)) {
			list.add(shown.apply(o));
		}
		JsonObject answer = result(0, "");
		answer.addProperty("page", p);
		answer.addProperty("pagesize", size);
		answer.addProperty("total", records.size());
		answer.add("alist", list);
		return answer;
	}

	/** The members of a chat room (none when there is no such room). */
	static List<Integer> roomMembers(int roomId) {
		return ids(roomId, "members");
	}

	/** The members a manager banned from talking in the room. */
	static List<Integer> roomBanned(int roomId) {
		return ids(roomId, "banned");
	}

	private static List<Integer> ids(int roomId, String field) {
		List<Integer> ids = new ArrayList<>();
		JsonObject room = Store.find("chatrooms", "roomid", roomId);
		if (room != null) {
			for (JsonElement e : room.getAsJsonArray(field)) {
				ids.add(e.getAsInt());
			}
		}
		return ids;
	}

	/** The room (roomid) when the caller manages it, or null. */
	static JsonObject managed(StandInServer.Request r) {
		JsonObject me = caller(r);
		JsonObject room = Store.find("chatrooms", "roomid", r.getInt("roomid", 0));
		return me != null && room != null && has(room.getAsJsonArray("managers"), id(me)) ? room : null;
	}

	static JsonObject friendOf(JsonObject user, int friendId) {
		for (JsonObject f : Store.where("friends", "userid", id(user))) {
			if (f.get("friuserid").getAsInt() == friendId) {
				return f;
			}
		}
		return null;
	}

	static JsonObject blackOf(JsonObject user, int otherId) {
		for (JsonObject b : Store.where("friendblacks", "userid", id(user))) {
			if (b.get("friuserid").getAsInt() == otherId) {
				return b;
			}
		}
		return null;
	}

	/** The user's record of a kind with the item number, or null. */
	static JsonObject mine(String kind, JsonObject user, int itemNo) {
		JsonObject o = Store.find(kind, "itemno", itemNo);
		return o != null && o.get("userid").getAsInt() == id(user) ? o : null;
	}

	static void remove(String kind, JsonObject record) {
		List<JsonObject> list = Store.all(kind);
		synchronized (list) {
			list.remove(record);
		}
	}

	static boolean has(JsonArray ids, int id) {
		for (JsonElement e : ids) {
			if (e.getAsInt() == id) {
				return true;
			}
		}
		return false;
	}

	static JsonArray array(List<JsonObject> list) {
		JsonArray a = new JsonArray();
		list.forEach(a::add);
		return a;
	}

	/** Distance in metres between two points (degrees). */
	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	/** The account of the request's log-in ticket (lxt header), or null. */
	static JsonObject caller(StandInServer.Request r) {
		return Store.accountByLxt(r.headers.getOrDefault("lxt", r.get("lxt")));
	}

	static int id(JsonObject account) {
		return account.get("userid").getAsInt();
	}

	/** 1 a man, 0 a woman. */
	static int sex(JsonObject account) {
		return account.has("sex") ? account.get("sex").getAsInt() : 0;
	}

	static String text(JsonObject o, String field) {
		return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
	}

	static JsonObject result(int errortype, String msg) {
		return LoginEndpoints.result(errortype, msg);
	}

	/** The chat-room answers' BaseJsonBean: result 1 success, 0 refused with msg. */
	static JsonObject room(int result, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("result", result);
		o.addProperty("msg", msg);
		return o;
	}
}
