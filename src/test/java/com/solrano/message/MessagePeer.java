/*
 * Acts as a second user on the message socket by opening a plain socket to the StandInServer
 * address on MessageEndpoints.PORT. The constructor starts a daemon reader thread and then sends
 * the PLUS handshake. The reader stores every private or group message it receives in messages and
 * answers each one with a feedback line carrying its pkid. Outgoing lines are JSON objects whose
 * jsonmessage field holds a second JSON object encoded as a string, and each line ends with CRLF.
 * write is synchronized because the reader thread and the caller's thread both write to the same
 * stream.
 */
package com.solrano.message;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrano.standin.MessageEndpoints;
import com.solrano.standin.StandInServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** A second user on the message socket, as a plain client: handshakes, acknowledges what it gets, sends texts. */
public class MessagePeer implements AutoCloseable {

	/**
	 * The sender id put into every handshake, outgoing line and message.
	 */
	public final int userId;
	/** The messages (MessageBean JSON) this user received, private and group ones, oldest first. */
	public final List<JsonObject> messages = Collections.synchronizedList(new ArrayList<JsonObject>());
	/**
	 * One connection per peer; closing it also ends the reader loop.
	 */
	private final Socket socket;

	public MessagePeer(int userId) throws Exception {
		this.userId = userId;
		socket = new Socket(StandInServer.address(), MessageEndpoints.PORT);
		Thread reader = new Thread(this::read);
		// A daemon thread, so a peer that is never closed does not keep the JVM running.
		reader.setDaemon(true);
		reader.start();
		// The handshake's jsonmessage is itself a JSON string inside the JSON line, hence the
		// doubled escapes.
		write("{\"cmd\":\"PLUS\",\"userid\":" + userId + ",\"jsonmessage\":\"{\\\"message\\\":\\\"plus\\\"}\"}");
	}

	/** Sends a private text to a user. */
	public void send(int toUserId, String nick, String text) throws Exception {
		// For a private text the receiver's id goes into both objuserid and touserid.
		send("message", toUserId, toUserId, nick, text);
	}

	/** Sends a text to the other members of a group. */
	public void sendGroup(int groupId, String nick, String text) throws Exception {
		// Group texts carry the group id as objuserid and 0 as touserid.
		send("group", groupId, 0, nick, text);
	}

	private void send(String cmd, int objUserId, int toUserId, String nick, String text) throws Exception {
		JsonObject m = new JsonObject();
		m.addProperty("fromuserid", userId);
		m.addProperty("fromnick", nick);
		m.addProperty("touserid", toUserId);
		m.addProperty("objuserid", objUserId);
		m.addProperty("content", text);
		m.addProperty("sendtime", System.currentTimeMillis());
		JsonObject line = new JsonObject();
		line.addProperty("cmd", cmd);
		line.addProperty("userid", userId);
		// Each line gets a fresh random pkid; receivers acknowledge a line by echoing its pkid, as
		// read does below.
		line.addProperty("pkid", UUID.randomUUID().toString());
		line.addProperty("jsonmessage", m.toString());
		write(line.toString());
	}

	/** Sends a text to a chat room the user is in. */
	public void sendToRoom(int roomId, String nick, String text) throws Exception {
		JsonObject m = new JsonObject();
		m.addProperty("fromuserid", userId);
		m.addProperty("fromnick", nick);
		m.addProperty("objuserid", roomId);
		// isgroup 2 marks a chat-room message, and unlike send no touserid is set.
		m.addProperty("isgroup", 2);
		m.addProperty("content", text);
		m.addProperty("sendtime", System.currentTimeMillis());
		JsonObject line = new JsonObject();
		line.addProperty("cmd", "room");
		line.addProperty("userid", userId);
		line.addProperty("pkid", UUID.randomUUID().toString());
		line.addProperty("jsonmessage", m.toString());
		write(line.toString());
	}

	private synchronized void write(String line) throws Exception {
		OutputStream out = socket.getOutputStream();
		// Each line is UTF-8 and ends with CRLF, and it is flushed at once so the server sees it
		// without waiting for more output.
		out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	private void read() {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				// Lines that do not start with a brace are skipped instead of parsed.
				if (!line.startsWith("{")) {
					continue;
				}
				JsonObject o = JsonParser.parseString(line).getAsJsonObject();
				// Only message and group lines are stored and acknowledged; room lines and any
				// other command are read and dropped.
				if ("message".equals(o.get("cmd").getAsString()) || "group".equals(o.get("cmd").getAsString())) {
					messages.add(JsonParser.parseString(o.get("jsonmessage").getAsString()).getAsJsonObject());
					// The acknowledgement echoes the pkid of the line just received.
					write("{\"cmd\":\"feedback\",\"pkid\":\"" + o.get("pkid").getAsString() + "\"}");
				}
			}
		} catch (Exception e) {
			// closed
		}
	}

	@Override
	public void close() throws Exception {
		// Closing the socket makes the reader's readLine fail or return null, which ends the
		// reader thread through the catch block.
		socket.close();
	}
}
