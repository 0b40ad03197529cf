package com.solrano.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Stand-in for the red-packet event server (gift.example/redgift: main page, friends, send, received packets, open,
 * one-key open; the event state is in HomeEndpoints) and the lottery server (award.example: the wheel activity with
 * its gift table and each user's chances, draw, receive, draw records and winners, the wheel image, and the reports
 * of the user's actions). Packets ("bonuses"), chances ("lotterychances"), draws ("awardlogs") and reports
 * ("lotteryreports") are kept per user; seed/bonusfriends.json, bonusgifts.json and awardactivities.json hold what
 * the servers already hold.
 */
public class BonusEndpoints implements StandInServer.Endpoints {

	static final String GIFT = "gift.example";
	static final String AWARD = "award.example";
	/** The packets each user may send during the event. */
	static final int PACKETS_PER_USER = 10;
	/** The sector the next draw stops on, when a test sets it (0 and up); otherwise the draw goes by the gifts' weights. */
	public static volatile int nextSeqno = -1;
	/** The activity the lottery runs when the app names none. */
	static final int CURRENT_ACTIVITY = 9;

	@Override
	public void register(StandInServer server) {
		// optype 1 main page (BonusMainPageBean), 2 friends (BonusFriendsPageBean), 3 received packets by isopen
		// (BonusOpenOperatePageBean); the user is the one of the lxt header
		server.route(GIFT, "/redgift/redgiftactivitylist.aspx", r -> {
			JsonObject me = Store.accountByLxt(r.headers.get("lxt"));
			if (me == null) {
				return LoginEndpoints.result(1, "请先登录");
			}
			int userid = me.get("userid").getAsInt();
			switch (r.getInt("optype", 0)) {
			case 1:
				return mainPage(userid);
			case 2: {
				JsonArray list = new JsonArray();
				for (JsonObject friend : Store.page(friendsOf(userid), r.getInt("page", 1), r.getInt("pagesize", 20))) {
					list.add(friend);
				}
				JsonObject answer = LoginEndpoints.result(0, "");
				answer.add("list", list);
				return answer;
			}
			case 3: {
				List<JsonObject> mine = new ArrayList<>();
				for (JsonObject b : Store.where("bonuses", "userid", userid)) {
					if (b.get("isopen").getAsInt() == r.getInt("isopen", 0)) {
						mine.add(b);
					}
				}
				JsonArray list = new JsonArray();
				for (JsonObject b : Store.page(mine, r.getInt("page", 1), r.getInt("pagesize", 20))) {
					list.add(b);
				}
				JsonObject answer = LoginEndpoints.result(0, "");
				answer.add("mylistgift", list);
				answer.addProperty("total", mine.size());
				return answer;
			}
			default:
				return LoginEndpoints.result(1, "参数错误");
			}
		});
		// optype 1 send a packet to bygivenuserid (BasePageBean), 2 open packet rid from givenuserid
		// (BonusOpenPageBean), 5 open all unopened packets (BonusOnekeyOpenPageBean)
		server.route(GIFT, "/redgift/redgiftactivity.aspx", r -> {
			JsonObject me = Store.accountByLxt(r.headers.get("lxt"));
			if (me == null) {
				return LoginEndpoints.result(1, "请先登录");
			}
			int userid = me.get("userid").getAsInt();
			switch (r.getInt("optype", 0)) {
			case 1:
				return send(me, r.getInt("bygivenuserid", 0));
			case 2: {
				JsonObject bonus = Store.find("bonuses", "rid", r.getInt("rid", 0));
				if (bonus == null || bonus.get("userid").getAsInt() != userid
						|| bonus.get("opuserid").getAsInt() != r.getInt("givenuserid", 0)) {
					return LoginEndpoints.result(1, "红包不存在");
				}
				if (bonus.get("isopen").getAsInt() == 1) {
					return LoginEndpoints.result(1, "红包已经打开过了");
				}
				bonus.addProperty("isopen", 1);
				JsonObject answer = LoginEndpoints.result(0, "恭喜您获得" + bonus.get("goodname").getAsString());
				answer.addProperty("gifttypeid", bonus.get("goodid").getAsInt());
				answer.addProperty("giftname", bonus.get("goodname").getAsString());
				answer.addProperty("giftnum", bonus.get("nums").getAsInt());
				return answer;
			}
			case 5: {
				int opened = 0;
				for (JsonObject b : Store.where("bonuses", "userid", userid)) {
					if (b.get("isopen").getAsInt() == 0) {
						b.addProperty("isopen", 1);
						opened++;
					}
				}
				JsonObject answer = LoginEndpoints.result(opened > 0 ? 0 : 1, opened > 0 ? "" : "没有未打开红包");
				answer.addProperty("opencount", opened);
				return answer;
			}
			default:
				return LoginEndpoints.result(1, "参数错误");
			}
		});

		// activityid (below 1: the running one): the activity with the user's chances (AwardActivityJsonBean); a user
		// without a bound phone gets it with result -10 and no chances
		server.route(AWARD, "/activity.aspx", r -> {
			JsonObject activity = activity(r.getInt("activityid", -1));
			JsonObject me = LoginEndpoints.caller(r);
			if (activity == null || me == null) {
				return refuse(activity, me);
			}
			boolean bound = refuse(activity, me) == null;
			int count = bound ? chances(activity, me).get("count").getAsInt() : 0;
			JsonObject answer = bound ? award(1, count > 0 ? "" : "您的抽奖机会已用完，发帖、回帖可获得抽奖机会") : refuse(activity, me);
			JsonObject bean = new JsonObject();
			bean.addProperty("acname", activity.get("acname").getAsString());
			bean.addProperty("remark", activity.get("remark").getAsString());
			bean.addProperty("imgpath", "http://" + AWARD + "/images/wheel" + activity.get("activityid").getAsInt() + ".png");
			bean.addProperty("giftcount", activity.getAsJsonArray("gifts").size());
			bean.addProperty("count", count);
			answer.add("activity", bean);
			return answer;
		});
		// the wheel's picture: one sector a gift, sector 0 under the pointer at the top, clockwise
		for (JsonObject activity : Store.all("awardactivities")) {
			int sectors = activity.getAsJsonArray("gifts").size();
			server.route(AWARD, "/images/wheel" + activity.get("activityid").getAsInt() + ".png", r -> wheel(sectors));
		}
		// activityid: spends a chance and draws a gift from the activity's table (AwardJsonBean)
		server.route(AWARD, "/draw.aspx", r -> {
			JsonObject activity = activity(r.getInt("activityid", -1));
			JsonObject me = LoginEndpoints.caller(r);
			JsonObject refused = refuse(activity, me);
			if (refused != null) {
				return refused;
			}
			JsonObject chances = chances(activity, me);
			synchronized (chances) {
				if (chances.get("count").getAsInt() <= 0) {
					return award(0, "您的抽奖机会已用完");
				}
				chances.addProperty("count", chances.get("count").getAsInt() - 1);
			}
			JsonObject gift = draw(activity);
			JsonObject log = new JsonObject();
			log.addProperty("activityid", activity.get("activityid").getAsInt());
			log.addProperty("userid", me.get("userid").getAsInt());
			log.addProperty("nick", me.get("nick").getAsString());
			log.addProperty("headimg", me.get("userface").getAsString());
			log.addProperty("seqno", gift.get("seqno").getAsInt());
			log.addProperty("gifttype", gift.get("gifttype").getAsInt());
			log.addProperty("giftname", gift.get("giftname").getAsString());
			log.addProperty("remark", gift.get("remark").getAsString());
			log.addProperty("addtime", System.currentTimeMillis());
			log.addProperty("received", 0);
			Store.add("awardlogs", "logrid", log);
			JsonObject answer = award(1, "");
			answer.add("award", log);
			return answer;
		});
		// logrid: the user's drawn gift is received (BaseJsonBean)
		server.route(AWARD, "/receive.aspx", r -> {
			JsonObject me = LoginEndpoints.caller(r);
			JsonObject log = Store.find("awardlogs", "logrid", r.getInt("logrid", 0));
			if (me == null || log == null || log.get("userid").getAsInt() != me.get("userid").getAsInt()
					|| log.get("gifttype").getAsInt() >= 8) {
				return award(0, "领取失败");
			}
			if (log.get("received").getAsInt() == 1) {
				return award(0, "奖品已经领取过了");
			}
			log.addProperty("received", 1);
			return award(1, "领取成功，奖品将发放到您的账户");
		});
		// activityid, p, pagesize, type 0 the user's draws / 1 everybody's prizes with the activity's merchants
		// (AwardLogJsonBean), newest first
		server.route(AWARD, "/awardlog.aspx", r -> {
			JsonObject activity = activity(r.getInt("activityid", -1));
			if (activity == null) {
				return award(0, "活动不存在");
			}
			boolean all = r.getInt("type", 0) == 1;
			JsonObject me = LoginEndpoints.caller(r);
			if (!all && me == null) {
				return award(0, "请先登录");
			}
			List<JsonObject> logs = new ArrayList<>();
			for (JsonObject log : Store.where("awardlogs", "activityid", activity.get("activityid").getAsInt())) {
				if (all ? log.get("gifttype").getAsInt() < 8 : log.get("userid").getAsInt() == me.get("userid").getAsInt()) {
					logs.add(0, log);
				}
			}
			JsonArray list = new JsonArray();
			for (JsonObject log : Store.page(logs, r.getInt("p", 1), r.getInt("pagesize", 15))) {
				list.add(log);
			}
			JsonObject answer = award(1, "");
			answer.add("list", list);
			if (all) {
				answer.add("merchants", activity.get("merchants"));
			}
			return answer;
		});
		// sid, type (1 visit, 2 post, 3 reply), objid, userid: kept; a post or reply of a logged-in user earns a chance
		server.route(AWARD, "/report.aspx", r -> {
			JsonObject report = new JsonObject();
			report.addProperty("sid", r.get("sid"));
			report.addProperty("type", r.getInt("type", 0));
			report.addProperty("objid", r.get("objid"));
			report.addProperty("userid", r.getInt("userid", 0));
			Store.add("lotteryreports", "id", report);
			JsonObject me = LoginEndpoints.caller(r);
			int type = r.getInt("type", 0);
			if (me != null && (type == 2 || type == 3)) {
				JsonObject chances = chances(activity(CURRENT_ACTIVITY), me);
				synchronized (chances) {
					chances.addProperty("count", chances.get("count").getAsInt() + 1);
				}
			}
			return award(1, "");
		});
	}

	private static JsonObject mainPage(int userid) {
		Map<Integer, Integer> sent = new HashMap<>();
		int received = 0;
		for (JsonObject b : Store.all("bonuses")) {
			sent.merge(b.get("opuserid").getAsInt(), 1, Integer::sum);
			if (b.get("userid").getAsInt() == userid) {
				received++;
			}
		}
		int mine = sent.getOrDefault(userid, 0);
		int rank = 0;
		if (mine > 0) {
			rank = 1;
			for (int n : sent.values()) {
				if (n > mine) {
					rank++;
				}
			}
		}
		JsonArray ticker = new JsonArray();
		List<JsonObject> opened = Store.where("bonuses", "isopen", 1);
		for (int i = opened.size() - 1; i >= 0 && ticker.size() < 10; i--) {
			JsonObject b = opened.get(i);
			JsonObject account = Store.find("accounts", "userid", b.get("userid").getAsInt());
			JsonObject item = new JsonObject();
			item.addProperty("userid", b.get("userid").getAsInt());
			item.addProperty("nick", account == null ? "" : account.get("nick").getAsString());
			item.addProperty("type", 1);
			item.addProperty("nums", b.get("nums").getAsInt());
			ticker.add(item);
		}
		JsonObject answer = LoginEndpoints.result(0, "");
		answer.addProperty("myrank", rank);
		answer.addProperty("previousnums", PACKETS_PER_USER);
		answer.addProperty("sendnums", mine);
		answer.addProperty("receivenums", received);
		answer.add("goodgiftlist", ticker);
		return answer;
	}

	/** The user's friends in the event (seed/bonusfriends.json, both ways), issend 1 while no packet went to them. */
	private static List<JsonObject> friendsOf(int userid) {
		List<JsonObject> friends = new ArrayList<>();
		for (JsonObject pair : Store.all("bonusfriends")) {
			int a = pair.get("userid").getAsInt(), b = pair.get("friendid").getAsInt();
			int other = a == userid ? b : (b == userid ? a : 0);
			JsonObject account = other == 0 ? null : Store.find("accounts", "userid", other);
			if (account != null) {
				JsonObject friend = new JsonObject();
				friend.addProperty("friendid", other);
				friend.addProperty("nick", account.get("nick").getAsString());
				friend.addProperty("headimg", account.get("userface").getAsString());
				friend.addProperty("issend", sentTo(userid, other) == null ? 1 : 0);
				friends.add(friend);
			}
		}
		return friends;
	}

	private static JsonObject sentTo(int userid, int friendid) {
		for (JsonObject b : Store.where("bonuses", "opuserid", userid)) {
			if (b.get("userid").getAsInt() == friendid) {
				return b;
			}
		}
		return null;
	}

	/** One packet a friend; it holds one of the gifts of seed/bonusgifts.json, in turn. */
	private static synchronized JsonObject send(JsonObject me, int friendid) {
		int userid = me.get("userid").getAsInt();
		boolean friend = false;
		for (JsonObject f : friendsOf(userid)) {
			friend |= f.get("friendid").getAsInt() == friendid;
		}
		if (!friend) {
			return LoginEndpoints.result(1, "只能给好友送红包");
		}
		if (sentTo(userid, friendid) != null) {
			return LoginEndpoints.result(1, "已经给TA送过红包了");
		}
		if (Store.where("bonuses", "opuserid", userid).size() >= PACKETS_PER_USER) {
			return LoginEndpoints.result(1, "您的红包已经送完了");
		}
		List<JsonObject> gifts = Store.all("bonusgifts");
		JsonObject gift = gifts.get(Store.all("bonuses").size() % gifts.size());
		JsonObject bonus = new JsonObject();
		bonus.addProperty("opuserid", userid);
		bonus.addProperty("opusernick", me.get("nick").getAsString());
		bonus.addProperty("userid", friendid);
		bonus.addProperty("isopen", 0);
		bonus.addProperty("goodid", gift.get("goodid").getAsInt());
		bonus.addProperty("goodname", gift.get("goodname").getAsString());
		bonus.addProperty("nums", gift.get("nums").getAsInt());
		Store.add("bonuses", "rid", bonus);
		return LoginEndpoints.result(0, "赠送成功");
	}

	static JsonObject activity(int activityid) {
		return Store.find("awardactivities", "activityid", activityid < 1 ? CURRENT_ACTIVITY : activityid);
	}

	/** Why the lottery refuses the user, or null: no such activity, not logged in, or (-10) no bound phone. */
	private static JsonObject refuse(JsonObject activity, JsonObject me) {
		if (activity == null) {
			return award(0, "活动不存在");
		}
		if (me == null) {
			return award(0, "请先登录");
		}
		if (!me.has("phone") || me.get("phone").getAsString().isEmpty()) {
			return award(-10, "参加抽奖前请先绑定手机");
		}
		return null;
	}

	/** The user's chances in the activity, starting at the activity's "chances". */
	private static synchronized JsonObject chances(JsonObject activity, JsonObject me) {
		int activityid = activity.get("activityid").getAsInt(), userid = me.get("userid").getAsInt();
		for (JsonObject c : Store.where("lotterychances", "userid", userid)) {
			if (c.get("activityid").getAsInt() == activityid) {
				return c;
			}
		}
		JsonObject c = new JsonObject();
		c.addProperty("activityid", activityid);
		c.addProperty("userid", userid);
		c.addProperty("count", activity.get("chances").getAsInt());
		return Store.add("lotterychances", "id", c);
	}

	/** A gift of the activity's table, by the gifts' weights. */
	private static JsonObject draw(JsonObject activity) {
		JsonArray gifts = activity.getAsJsonArray("gifts");
		if (nextSeqno >= 0) {
			JsonObject gift = gifts.get(nextSeqno).getAsJsonObject();
			nextSeqno = -1;
			return gift;
		}
		int total = 0;
		for (JsonElement g : gifts) {
			total += g.getAsJsonObject().get("weight").getAsInt();
		}
		int pick = new Random().nextInt(total);
		for (JsonElement g : gifts) {
			pick -= g.getAsJsonObject().get("weight").getAsInt();
			if (pick < 0) {
				return g.getAsJsonObject();
			}
		}
		return gifts.get(0).getAsJsonObject();
	}

	private static JsonObject award(int result, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("result", result);
		o.addProperty("msg", msg);
		return o;
	}

	private static byte[] wheel(int sectors) throws Exception {
		int size = 290;
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		float arc = 360f / sectors;
		for (int i = 0; i < sectors; i++) {
			g.setColor(i % 2 == 0 ? new Color(0xE53935) : new Color(0xFFD54F));
			// sector i spans clockwise from the top: AWT angles run counter-clockwise from 3 o'clock
			g.fillArc(0, 0, size, size, Math.round(90 - (i + 1) * arc), Math.round(arc));
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
