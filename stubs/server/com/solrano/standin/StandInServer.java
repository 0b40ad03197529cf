package com.solrano.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers (not the product's code): one HTTP server on port 80 that answers every
 * host the app calls (stubs/hosts points them at this machine; it listens on the address given there), plus the
 * socket servers the endpoint groups start.
 * It keeps what it is told in memory and answers from it; stubs/server/seed/*.json hold what a real server would
 * already hold. Each endpoint group registers its routes in {@link #start()}.
 */
public class StandInServer {

	/** One HTTP request as the app sent it: query string and form body merged into {@link #params}. */
	public static class Request {
		public String method, host, path;
		public Map<String, String> params = new LinkedHashMap<>();
		public Map<String, String> headers = new HashMap<>();
		public byte[] body = new byte[0];

		public String get(String name) {
			return get(name, "");
		}

		public String get(String name, String def) {
			String v = params.get(name);
			return v == null ? def : v;
		}

		public int getInt(String name, int def) {
			try {
				return Integer.parseInt(params.get(name).trim());
			} catch (Exception e) {
				return def;
			}
		}

		@Override
		public String toString() {
			return method + " http://" + host + path + " " + params;
		}
	}

	/** Answers one route: a String or byte[] is sent as it is, an InputStream as it is read, anything else as JSON. */
	public interface Handler {
		Object handle(Request request) throws Exception;
	}

	/** A group of routes (and sockets) for one part of the app. */
	public interface Endpoints {
		void register(StandInServer server) throws Exception;
	}

	private static StandInServer instance;
	public static final Gson GSON = new Gson();

	private final Map<String, Handler> routes = new ConcurrentHashMap<>();
	/** Every request received, oldest first. */
	public final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
	private HttpServer http;

	public static synchronized StandInServer start() throws Exception {
		if (instance == null) {
			StandInServer server = new StandInServer();
			server.http = HttpServer.create(new InetSocketAddress(address(), 80), 50);
			server.http.createContext("/", server::serve);
			server.http.setExecutor(Executors.newCachedThreadPool());
			server.http.start();
			Endpoints[] groups = {
					new LoginEndpoints(),
					new MyEndpoints(),
					new UserEndpoints(),
					new UploadEndpoints(),
					new PublishEndpoints(),
					new CityEndpoints(),
					new DetailEndpoints(),
					new TopicEndpoints(),
					new MessageEndpoints(),
					new HomeEndpoints(),
					new BonusEndpoints(),
					new ServiceEndpoints(),
					new FriendEndpoints(),
					new GroupEndpoints(),
			};
			for (Endpoints group : groups) {
				group.register(server);
			}
			instance = server;
		}
		return instance;
	}

	/** The loopback address the hosts file (-Djdk.net.hosts.file) gives the app's hosts; every stand-in listens there. */
	public static InetAddress address() throws IOException {
		return InetAddress.getByName("api.example");
	}

	public static StandInServer get() {
		return instance;
	}

	/** Routes requests for host + path (path without query, e.g. "/bbs_listbytype.aspx") to the handler. */
	public void route(String host, String path, Handler handler) {
		routes.put(host + path.toLowerCase(), handler);
	}

	/** The requests received for a path, oldest first. */
	public List<Request> requests(String path) {
		List<Request> list = new ArrayList<>();
		synchronized (received) {
			for (Request r : received) {
				if (r.path.equalsIgnoreCase(path)) {
					list.add(r);
				}
			}
		}
		return list;
	}

	/** The seed data of one file of stubs/server/seed (e.g. "accounts" for accounts.json). */
	public static JsonElement seed(String name) throws IOException {
		File file = new File("stubs/server/seed/" + name + ".json");
		return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	private void serve(HttpExchange exchange) throws IOException {
		Request request = new Request();
		request.method = exchange.getRequestMethod();
		String host = exchange.getRequestHeaders().getFirst("Host");
		request.host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
		request.path = exchange.getRequestURI().getPath();
		for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
			request.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
		}
		parseForm(exchange.getRequestURI().getRawQuery(), request.params);
		request.body = readAll(exchange.getRequestBody());
		String type = request.headers.get("content-type");
		if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
		}
		received.add(request);
		Handler handler = routes.get(request.host + request.path.toLowerCase());
		byte[] out;
		int status = 200;
		InputStream streamed = null;
		try {
			if (handler == null) {
				status = 404;
				out = ("no stand-in for " + request.host + request.path).getBytes(StandardCharsets.UTF_8);
			} else {
				Object answer = handler.handle(request);
				if (answer instanceof InputStream) {
					streamed = (InputStream) answer;
				}
				out = streamed != null ? null : answer instanceof byte[] ? (byte[]) answer
						: (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		if (streamed != null) {
			stream(exchange, streamed);
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	/**
	 * Sends an answer given as a stream in chunks, as it is read; when reading it fails, the connection is dropped
	 * in the middle of the answer (a broken download).
	 */
	private static void stream(HttpExchange exchange, InputStream in) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(200, 0);
		OutputStream os = exchange.getResponseBody();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			os.write(buf, 0, n);
			os.flush();
		}
		os.close();
	}

	static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				into.put(k, v);
			}
		}
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		return bytes.toByteArray();
	}
}
