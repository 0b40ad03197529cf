package com.solrano.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the forum server's topic pages: a topic's detail, its reply floors, writing a reply, the reply
 * notices of the logged-in user, rewards, favourites and the owner's edits of content, title and price.
 * Topics come from Store "topics"; replies are kept in Store "replies" (a reply to a reply keeps its id in quoterid),
 * rewards in "rewards", favourites in "favorites".
 */
public class DetailEndpoints implements StandInServer.Endpoints {

	static final String HOST = "api.example";
	/** A face code as the app writes it into the text (FaceUtils.faceCodes). */
	private static final Pattern FACE_OR_LINK = Pattern.compile("BQ10\\d\\d|https?://[^\\s]+");

	@Override
	public void register(StandInServer server) throws Exception {
		// the photos of the seeded topics (seed/topics.json topicexlist): plain images the server already holds
		byte[] photo = photo();
		server.route(UploadEndpoints.HOST, "/seed/1001.png", r -> photo);
		server.route(UploadEndpoints.HOST, "/seed/1001_s.png", r -> photo);
		// TopicDetailPageBean: topic, forum, sclubex, topiccontent, topicexlist, rlylist, rewards, canmanage
		server.route(HOST, "/bbs_detail.aspx", r -> {
			JsonObject topic = Store.find("topics", "topicid", r.getInt("topicid", 0));
			if (topic == null) {
				return LoginEndpoints.result(1, "帖子不存在");
			}
			JsonObject answer = LoginEndpoints.result(0, "");
			answer.add("topic", topicBean(topic));
			JsonObject club = Store.find("clubs", "forumid", text(topic, "forumid"));
			if (club != null) {
				JsonObject forum = new JsonObject();
				forum.add("forumid", club.get("forumid"));
				forum.add("forumname", club.get("clubname"));
				answer.add("forum", forum);
			}
			JsonObject ex = new JsonObject();
			ex.addProperty("price", number(topic, "price"));
			ex.addProperty("salary", text(topic, "salary"));
			ex.addProperty("phone", text(topic, "phone"));
			ex.addProperty("qq", text(topic, "qq"));
			ex.addProperty("addr", text(topic, "addr"));
			ex.addProperty("lng", topic.has("lng") ? number(topic, "lng") : number(topic, "lon"));
			ex.addProperty("lat", number(topic, "lat"));
			answer.add("sclubex", ex);
			answer.add("topiccontent", parts(text(topic, "content")));
			answer.add("topicexlist", attachments(topic));
			answer.add("rlylist", floors(topic, 1, 1, 3));
			List<JsonObject> rewards = Store.where("rewards", "topicid", text(topic, "topicid"));
			JsonArray heads = new JsonArray();
			int cents = 0;
			for (int i = rewards.size() - 1; i >= 0; i--) {
				cents += rewards.get(i).get("cent").getAsInt();
				JsonObject head = new JsonObject();
				head.addProperty("headimg", text(rewards.get(i), "headimg"));
				heads.add(head);
			}
			answer.addProperty("totalcent", cents);
			answer.addProperty("totalreward", rewards.size());
			answer.add("rewardist", heads);
			JsonObject me = Store.accountByLxt(r.headers.get("lxt"));
			boolean own = me != null && text(me, "userid").equals(text(topic, "userid"));
			answer.addProperty("canmanage", own ? 1 : 0);
			answer.addProperty("msgcount", MessageEndpoints.unread(r));
			// the owner has read the topic's replies: they no longer count in topicnewrly
			if (own) {
				for (JsonObject reply : Store.where("replies", "topicid", text(topic, "topicid"))) {
					reply.addProperty("read", 1);
				}
			}
			return answer;
		});
		// TopicRlyListPageBean: one page of floors; orders 2 oldest first, otherwise newest first
		server.route(HOST, "/rlylist.aspx", r -> {
			JsonObject topic = Store.find("topics", "topicid", r.getInt("topicid", 0));
			if (topic == null) {
				return LoginEndpoints.result(1, "帖子不存在");
			}
			JsonObject answer = LoginEndpoints.result(0, "");
			answer.add("rlylist", floors(topic, r.getInt("orders", 0), r.getInt("p", 1), r.getInt("pagesize", 10)));
			return answer;
		});
		// WriteRlyPageBean: a reply to the topic, or (rid > 0) to one of its replies
		server.route(HOST, "/writerlyapp.aspx", r -> {
			JsonObject me = Store.accountByLxt(r.headers.get("lxt"));
			if (me == null) {
				return LoginEndpoints.result(1, "请先登录");
			}
			JsonObject topic = Store.find("topics", "topicid", r.getInt("topicid", 0));
			if (topic == null) {
				return LoginEndpoints.result(1, "帖子不存在");
			}
			if (r.get("content").trim().isEmpty()) {
				return LoginEndpoints.result(1, "请填写回复内容");
			}
			int quote = r.getInt("rid", 0);
			if (quote > 0 && Store.find("replies", "rid", quote) == null) {
				return LoginEndpoints.result(1, "回复不存在");
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("topicid", topic.get("topicid").getAsInt());
			reply.addProperty("quoterid", quote);
			reply.addProperty("userid", me.get("userid").getAsInt());
			reply.addProperty("nick", text(me, "nick"));
			reply.addProperty("headimg", text(me, "userface"));
			reply.addProperty("userrank", 1);
			reply.addProperty("ip", "127.0.0.1");
			reply.addProperty("rlydate", System.currentTimeMillis());
			reply.addProperty("score", 0);
			reply.addProperty("content", r.get("content"));
			for (String field : new String[] { "exid", "prevpath", "actpath", "fileext", "filesize" }) {
				reply.addProperty(field, r.get(field));
			}
			Store.add("replies", "rid", reply);
			synchronized (Store.all("topics")) {
				topic.addProperty("rlycount", (int) number(topic, "rlycount") + 1);
				topic.addProperty("rlydate", System.currentTimeMillis());
			}
			JsonObject answer = LoginEndpoints.result(0, "回复成功");
			answer.addProperty("rlyid", reply.get("rid").getAsInt());
			return answer;
		});
		// RlyListPageBean: replies to the logged-in user's topics and replies, newest first
		server.route(HOST, "/rlynotice.aspx", r -> {
			JsonObject me = Store.accountByLxt(r.headers.get("lxt"));
			if (me == null) {
				return LoginEndpoints.result(1, "请先登录");
			}
			String myId = text(me, "userid");
			List<JsonObject> notices = new ArrayList<>();
			for (JsonObject reply : snapshot("replies")) {
				if (text(reply, "userid").equals(myId)) {
					continue;
				}
				JsonObject quoted = reply.get("quoterid").getAsInt() > 0 ? Store.find("replies", "rid", text(reply, "quoterid")) : null;
				JsonObject topic = Store.find("topics", "topicid", text(reply, "topicid"));
				JsonObject to = quoted != null ? quoted : topic;
				if (to == null || !text(to, "userid").equals(myId)) {
					continue;
				}
				JsonObject notice = new JsonObject();
				notice.addProperty("topicid", reply.get("topicid").getAsInt());
				notice.addProperty("replyid", reply.get("rid").getAsInt());
				notice.addProperty("act_userid", reply.get("userid").getAsInt());
				notice.addProperty("nick", text(reply, "nick"));
				notice.addProperty("headimg", text(reply, "headimg"));
				notice.addProperty("act_content", text(reply, "content"));
				notice.addProperty("quote_content", quoted != null ? text(quoted, "content") : text(topic, "title"));
				notice.addProperty("flag", quoted != null ? 2 : 1);
				notice.addProperty("writetime", reply.get("rlydate").getAsLong());
				notices.add(0, notice);
			}
			JsonObject answer = LoginEndpoints.result(0, "");
			answer.add("rlylist", StandInServer.GSON.toJsonTree(Store.page(notices, r.getInt("p", 1), r.getInt("pagesize", 15))));
			return answer;
		});
		// BasePageBean: the logged-in user gives cent of his stones to the topic
		server.route(HOST, "/writereward.aspx", r -> {
			JsonObject me = Store.accountByLxt(r.headers.get("lxt"));
			if (me == null) {
				return LoginEndpoints.result(1, "请先登录");
			}
			JsonObject topic = Store.find("topics", "topicid", r.getInt("topicid", 0));
			int cent = r.getInt("cent", 0);
			if (topic == null || cent <= 0) {
				return LoginEndpoints.result(1, "犒赏失败");
			}
			synchronized (Store.all("accounts")) {
				if (me.get("stone").getAsInt() < cent) {
					return LoginEndpoints.result(1, "您的石头不足");
				}
				me.addProperty("stone", me.get("stone").getAsInt() - cent);
			}
			JsonObject reward = new JsonObject();
			reward.addProperty("topicid", topic.get("topicid").getAsInt());
			reward.addProperty("userid", me.get("userid").getAsInt());
			reward.addProperty("headimg", text(me, "userface"));
			reward.addProperty("cent", cent);
			Store.add("rewards", "id", reward);
			return LoginEndpoints.result(0, "犒赏成功");
		});
		// BasePageBean: adds a topic to the logged-in user's favourites
		server.route(HOST, "/addfav.aspx", r -> {
			JsonObject me = Store.accountByLxt(r.headers.get("lxt"));
			if (me == null) {
				return LoginEndpoints.result(1, "请先登录");
			}
			int topicid = r.getInt("topicid", 0);
			for (JsonObject fav : Store.where("favorites", "userid", text(me, "userid"))) {
				if (fav.get("topicid").getAsInt() == topicid) {
					return LoginEndpoints.result(1, "已经收藏过了");
				}
			}
			JsonObject fav = new JsonObject();
			fav.addProperty("userid", me.get("userid").getAsInt());
			fav.addProperty("topicid", topicid);
			fav.addProperty("title", r.get("title"));
			Store.add("favorites", "id", fav);
			return LoginEndpoints.result(0, "收藏成功");
		});
		// the owner's edits: content (TopicContentPageBean / editcontent), price (op 0 read, op 1 write), title
		server.route(HOST, "/geteditcontent.aspx", r -> {
			JsonObject topic = ownTopic(r);
			if (topic == null) {
				return LoginEndpoints.result(1, "无权修改该帖");
			}
			JsonObject answer = LoginEndpoints.result(0, "");
			answer.addProperty("content", text(topic, "content"));
			return answer;
		});
		server.route(HOST, "/editcontent.aspx", r -> edit(r, "content", r.get("content")));
		server.route(HOST, "/edittitle.aspx", r -> edit(r, "title", r.get("title")));
		server.route(HOST, "/editprice.aspx", r -> {
			if (r.getInt("op", 0) == 1) {
				return edit(r, "price", r.get("price"));
			}
			JsonObject topic = ownTopic(r);
			if (topic == null) {
				return LoginEndpoints.result(1, "无权修改该帖");
			}
			JsonObject answer = LoginEndpoints.result(0, "");
			answer.addProperty("price", number(topic, "price"));
			return answer;
		});
	}

	/** A plain 320x240 photo: a grey-blue field with a darker band. */
	private static byte[] photo() throws java.io.IOException {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(new java.awt.Color(0x7a9cc6));
		g.fillRect(0, 0, 320, 240);
		g.setColor(new java.awt.Color(0x3d5a80));
		g.fillRect(0, 150, 320, 50);
		g.dispose();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** The topic of the request's topicid when the logged-in user wrote it, or null. */
	private static JsonObject ownTopic(StandInServer.Request r) {
		JsonObject me = Store.accountByLxt(r.headers.get("lxt"));
		JsonObject topic = Store.find("topics", "topicid", r.getInt("topicid", 0));
		return me == null || topic == null || !text(me, "userid").equals(text(topic, "userid")) ? null : topic;
	}

	private static JsonObject edit(StandInServer.Request r, String field, String value) {
		JsonObject topic = ownTopic(r);
		if (topic == null) {
			return LoginEndpoints.result(1, "无权修改该帖");
		}
		if (value.trim().isEmpty()) {
			return LoginEndpoints.result(1, "内容不能为空");
		}
		synchronized (Store.all("topics")) {
			topic.addProperty(field, value);
		}
		return LoginEndpoints.result(0, "修改成功");
	}

	/** TopicBean fields of a topic record. */
	private static JsonObject topicBean(JsonObject topic) {
		JsonObject bean = new JsonObject();
		for (String field : new String[] { "topicid", "title", "userid", "nick", "headimg", "rank", "cid", "credate", "rlydate",
				"descrip", "addr", "istop", "prevpath", "readtotal", "rlycount", "tstate" }) {
			if (topic.has(field)) {
				bean.add(field, topic.get(field));
			}
		}
		// the store keeps the topic times in seconds; the bean reads milliseconds
		for (String field : new String[] { "credate", "rlydate" }) {
			long time = (long) number(topic, field);
			bean.addProperty(field, time < 100000000000L ? time * 1000 : time);
		}
		return bean;
	}

	/** The content parts of a text: runs of text (1), links (6) and faces (5, "BQ1001.gif"). */
	static JsonArray parts(String text) {
		JsonArray parts = new JsonArray();
		Matcher m = FACE_OR_LINK.matcher(text);
		int at = 0;
		while (m.find()) {
			if (m.start() > at) {
				parts.add(part(1, text.substring(at, m.start()), "", ""));
			}
			if (m.group().startsWith("BQ")) {
				parts.add(part(5, "", m.group() + ".gif", ""));
			} else {
				parts.add(part(6, m.group(), "", m.group()));
			}
			at = m.end();
		}
		if (at < text.length()) {
			parts.add(part(1, text.substring(at), "", ""));
		}
		return parts;
	}

	private static JsonObject part(int type, String msg, String img, String url) {
		JsonObject part = new JsonObject();
		part.addProperty("parttype", type);
		part.addProperty("msg", msg);
		part.addProperty("img", img);
		part.addProperty("url", url);
		return part;
	}

	/**
	 * TopicExBean list of the files a record holds: a topic's topicexlist, or a reply's comma lists exid, prevpath,
	 * actpath, fileext, filesize (as the app sent them).
	 */
	private static JsonArray attachments(JsonObject record) {
		JsonArray list = new JsonArray();
		if (record.has("topicexlist")) {
			for (JsonElement e : record.getAsJsonArray("topicexlist")) {
				JsonObject ex = e.getAsJsonObject().deepCopy();
				ex.addProperty("exid", toInt(text(ex, "exid")));
				ex.addProperty("filesize", toInt(text(ex, "filesize")));
				list.add(ex);
			}
			return list;
		}
		String[] actpaths = text(record, "actpath").split(",");
		String[] prevpaths = text(record, "prevpath").split(",");
		String[] exids = text(record, "exid").split(",");
		String[] types = text(record, "fileext").split(",");
		String[] sizes = text(record, "filesize").split(",");
		for (int i = 0; i < actpaths.length; i++) {
			if (actpaths[i].trim().isEmpty()) {
				continue;
			}
			JsonObject ex = new JsonObject();
			ex.addProperty("exid", toInt(i < exids.length ? exids[i] : ""));
			ex.addProperty("title", "");
			ex.addProperty("exfiletype", i < types.length ? types[i].trim() : "");
			ex.addProperty("filesize", toInt(i < sizes.length ? sizes[i] : ""));
			ex.addProperty("prevpath", i < prevpaths.length ? prevpaths[i].trim() : "");
			ex.addProperty("actpath", actpaths[i].trim());
			list.add(ex);
		}
		return list;
	}

	/**
	 * One page of a topic's floors: each reply is a floor holding the replies it quotes (oldest first) and then itself.
	 */
	private static JsonArray floors(JsonObject topic, int orders, int page, int size) {
		List<JsonObject> replies = Store.where("replies", "topicid", text(topic, "topicid"));
		if (orders != 2) {
			Collections.reverse(replies);
		}
		JsonArray floors = new JsonArray();
		for (JsonObject reply : Store.page(replies, page, size)) {
			List<JsonObject> chain = new ArrayList<>();
			for (JsonObject r = reply; r != null && chain.size() < 5;
					r = r.get("quoterid").getAsInt() > 0 ? Store.find("replies", "rid", text(r, "quoterid")) : null) {
				chain.add(0, r);
			}
			JsonArray floor = new JsonArray();
			for (JsonObject r : chain) {
				floor.add(rlyBean(r));
			}
			JsonObject bean = new JsonObject();
			bean.add("floor", floor);
			floors.add(bean);
		}
		return floors;
	}

	private static JsonObject rlyBean(JsonObject reply) {
		JsonObject bean = new JsonObject();
		for (String field : new String[] { "rid", "topicid", "userid", "nick", "headimg", "userrank", "ip", "rlydate", "score" }) {
			bean.add(field, reply.get(field));
		}
		JsonArray content = parts(text(reply, "content"));
		for (JsonElement ex : attachments(reply)) {
			JsonObject file = ex.getAsJsonObject();
			String type = text(file, "exfiletype").toLowerCase();
			if (type.matches("jpe?g|png|gif|bmp")) {
				content.add(part(3, "", text(file, "actpath"), ""));
			} else {
				content.add(part(type.equals("amr") ? 2 : 6, "[附件]", "", text(file, "actpath")));
			}
		}
		bean.add("contentlist", content);
		return bean;
	}

	/** The replies by others to the user's topics that the user has not read (opened the topic since). */
	static int newReplies(String userId) {
		int count = 0;
		for (JsonObject reply : snapshot("replies")) {
			JsonObject topic = Store.find("topics", "topicid", text(reply, "topicid"));
			count += topic != null && text(topic, "userid").equals(userId) && !text(reply, "userid").equals(userId)
					&& !reply.has("read") ? 1 : 0;
		}
		return count;
	}

	private static List<JsonObject> snapshot(String kind) {
		List<JsonObject> list = Store.all(kind);
		synchronized (list) {
			return new ArrayList<>(list);
		}
	}

	static String text(JsonObject o, String field) {
		return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
	}

	private static double number(JsonObject o, String field) {
		try {
			return Double.parseDouble(text(o, field).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static int toInt(String s) {
		try {
			return (int) Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
