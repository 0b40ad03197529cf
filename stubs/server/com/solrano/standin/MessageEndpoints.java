package com.solrano.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the message server: comservice.example/get.aspx names the message socket, and the socket
 * (one JSON object a line, ended by \r\n) takes a user's handshake (cmd PLUS), answers the heartbeat "a" with "b",
 * acknowledges each message it takes (cmd feedback with its pkid), relays private messages to the addressee and
 * group messages (cmd group) to the group's other members, room messages (cmd room) to the chat room's other
 * members (a member banned from talking is told so instead), and keeps them until the addressee acknowledges them,
 * so a user who was offline gets them on the next handshake.
 * A second handshake of a user who is still connected sends the earlier connection an "offline" notice.
 */
public class MessageEndpoints implements StandInServer.Endpoints {

	public static final String SOCKET_HOST = "msgservice.example";
	public static final int PORT = 16666;

	/** Every line the socket received, oldest first. */
	public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private static final Map<Integer, Connection> online = new ConcurrentHashMap<>();
	/** Lines waiting for each user's acknowledgement, by pkid. */
	private static final Map<Integer, Map<String, String>> waiting = new ConcurrentHashMap<>();

	@Override
	public void register(StandInServer server) throws Exception {
		server.route("comservice.example", "/get.aspx", r -> "domain:" + SOCKET_HOST + ";port:" + PORT);
		ServerSocket socket = new ServerSocket(PORT, 50, StandInServer.address());
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					new Connection(socket.accept()).start();
				} catch (IOException e) {
					return;
				}
			}
		}, "message-socket");
		accept.setDaemon(true);
		accept.start();
	}

	/** Whether the user has handshaken on a connection that is still open. */
	public static boolean isOnline(int userId) {
		return online.containsKey(userId);
	}

	/** Closes a user's connection, as a restart of the server does. */
	public static void drop(int userId) {
		Connection c = online.get(userId);
		if (c != null) {
			c.close();
		}
	}

	/** The lines kept for a user that the user has not acknowledged yet. */
	public static List<String> waitingFor(int userId) {
		synchronized (waiting) {
			return new ArrayList<>(box(userId).values());
		}
	}

	/** The private messages kept for the logged-in user of a request (lxt header) that the user has not acknowledged. */
	static int unread(StandInServer.Request r) {
		JsonObject me = Store.accountByLxt(r.headers.get("lxt"));
		if (me == null) {
			return 0;
		}
		int count = 0;
		for (String line : waitingFor(me.get("userid").getAsInt())) {
			count += JsonParser.parseString(line).getAsJsonObject().get("cmd").getAsString().equalsIgnoreCase("message") ? 1 : 0;
		}
		return count;
	}

	/** Pushes a topic (精彩推送) to a user, as the server's editors do: cmd topic with {sid, id, topictitle}. */
	public static void pushTopic(int userId, int sid, int id, String title) {
		JsonObject topic = new JsonObject();
		topic.addProperty("sid", sid);
		topic.addProperty("id", id);
		topic.addProperty("topictitle", title);
		deliver(userId, line("topic", 0, UUID.randomUUID().toString(), topic.toString()));
	}

	/** Tells a user that the friend list changed (cmd friend): {userid, type 1 added with info, 0 deleted friuserid}. */
	public static void pushFriend(int userId, JsonObject change) {
		deliver(userId, line("friend", userId, UUID.randomUUID().toString(), change.toString()));
	}

	static String line(String cmd, int userId, String pkid, String json) {
		JsonObject o = new JsonObject();
		o.addProperty("cmd", cmd);
		o.addProperty("userid", userId);
		if (pkid != null) {
			o.addProperty("pkid", pkid);
		}
		o.addProperty("jsonmessage", json);
		return o.toString();
	}

	private static Map<String, String> box(int userId) {
		return waiting.computeIfAbsent(userId, k -> Collections.synchronizedMap(new LinkedHashMap<String, String>()));
	}

	private static void deliver(int userId, String line) {
		String pkid = JsonParser.parseString(line).getAsJsonObject().get("pkid").getAsString();
		box(userId).put(pkid, line);
		Connection c = online.get(userId);
		if (c != null) {
			c.write(line);
		}
	}

	private static class Connection extends Thread {
		final Socket socket;
		int userId;

		Connection(Socket socket) {
			this.socket = socket;
			setDaemon(true);
		}

		synchronized void write(String line) {
			try {
				OutputStream out = socket.getOutputStream();
				out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			online.remove(userId, this);
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}

		@Override
		public void run() {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					line = line.trim();
					if (line.isEmpty()) {
						continue;
					}
					received.add(line);
					if (line.equals("a")) {
						write("b");
					} else if (line.startsWith("{")) {
						take(JsonParser.parseString(line).getAsJsonObject(), line);
					}
				}
			} catch (Exception e) {
				// the client went away
			}
			close();
		}

		private void take(JsonObject o, String line) {
			String cmd = o.has("cmd") ? o.get("cmd").getAsString().toLowerCase() : "";
			String pkid = o.has("pkid") && !o.get("pkid").isJsonNull() ? o.get("pkid").getAsString() : null;
			if (cmd.equals("plus")) {
				userId = o.get("userid").getAsInt();
				Connection earlier = online.put(userId, this);
				if (earlier != null && earlier != this) {
					earlier.write(line("offline", userId, null, "{\"message\":\"您的账号已在别处登录，请重新登录\"}"));
					earlier.close();
				}
				for (String waitingLine : waitingFor(userId)) {
					write(waitingLine);
				}
			} else if (cmd.equals("feedback")) {
				if (pkid != null) {
					box(userId).remove(pkid);
				}
			} else if (cmd.equals("message") && pkid != null) {
				write("{\"cmd\":\"feedback\",\"pkid\":\"" + pkid + "\"}");
				int to = JsonParser.parseString(o.get("jsonmessage").getAsString()).getAsJsonObject().get("touserid").getAsInt();
				if (!box(to).containsKey(pkid)) {
					deliver(to, line);
				}
			} else if (cmd.equals("group") && pkid != null) {
				write("{\"cmd\":\"feedback\",\"pkid\":\"" + pkid + "\"}");
				int group = JsonParser.parseString(o.get("jsonmessage").getAsString()).getAsJsonObject().get("objuserid").getAsInt();
				relay(GroupEndpoints.members(group), pkid, line);
			} else if (cmd.equals("room") && pkid != null) {
				write("{\"cmd\":\"feedback\",\"pkid\":\"" + pkid + "\"}");
				int room = JsonParser.parseString(o.get("jsonmessage").getAsString()).getAsJsonObject().get("objuserid").getAsInt();
				if (FriendEndpoints.roomBanned(room).contains(userId)) {
					write(line("tips", userId, null, "{\"tips\":\"您已被禁言\"}"));
					return;
				}
				relay(FriendEndpoints.roomMembers(room), pkid, line);
			}
		}

		/** Delivers a member's group or room message to the other members that don't have it yet. */
		private void relay(List<Integer> members, String pkid, String line) {
			if (!members.contains(userId)) {
				return;
			}
			for (int member : members) {
				if (member != userId && !box(member).containsKey(pkid)) {
					deliver(member, line);
				}
			}
		}
	}
}
