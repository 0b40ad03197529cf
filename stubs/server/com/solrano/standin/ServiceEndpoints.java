package com.solrano.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's service servers: the update package download (update.example, answering HTTP Range
 * requests the way the app's segmented download asks for them), the share statistics (share.example, kept as
 * "sharestats") and the page and click statistics (clienterror.example/addbehavior.aspx, each batch kept as one
 * "behaviors" record).
 */
public class ServiceEndpoints implements StandInServer.Endpoints {

	static final String UPDATE_HOST = "update.example";
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

	/** Set by tests: the next ranged download sends this many bytes and then drops the connection (once). */
	public static volatile int cutNextDownloadAfter = 0;

	private static StandInServer server;

	@Override
	public void register(StandInServer server) {
		ServiceEndpoints.server = server;
		// statid (1 Weibo, 2 WeChat friend, 3 Moments, 4 QQ friend, 5 Qzone, 6 in-app), title, url, userid
		server.route("share.example", "/sharestat.aspx", r -> {
			JsonObject stat = new JsonObject();
			stat.addProperty("statid", r.getInt("statid", 0));
			stat.addProperty("title", r.get("title"));
			stat.addProperty("url", r.get("url"));
			stat.addProperty("userid", r.getInt("userid", 0));
			Store.add("sharestats", "id", stat);
			return LoginEndpoints.result(0, "分享成功");
		});
		// databody: the JSON list of page records (classId, pageId, clicks, ...), kept as one batch (BasePageBean2)
		server.route("clienterror.example", "/addbehavior.aspx", r -> {
			JsonObject answer = new JsonObject();
			JsonArray records;
			try {
				records = JsonParser.parseString(r.get("databody")).getAsJsonArray();
			} catch (RuntimeException e) {
				answer.addProperty("errorType", 1);
				answer.addProperty("msg", "数据格式错误");
				return answer;
			}
			JsonObject batch = new JsonObject();
			batch.add("records", records);
			Store.add("behaviors", "id", batch);
			answer.addProperty("errorType", 0);
			answer.addProperty("msg", "提交成功");
			return answer;
		});
	}

	/** The address of the package of a version; from then on the server serves it there. */
	public static String packageUrl(int version) {
		String path = "/download/fleamarket_" + version + ".apk";
		byte[] data = packageBytes(version);
		server.route(UPDATE_HOST, path, r -> {
			Matcher range = RANGE.matcher(r.headers.getOrDefault("range", ""));
			if (!range.matches()) {
				return data;
			}
			int from = Integer.parseInt(range.group(1));
			int to = range.group(2).isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(range.group(2)), data.length - 1);
			byte[] part = new byte[Math.max(0, to - from + 1)];
			System.arraycopy(data, from, part, 0, part.length);
			int cut = cutNextDownloadAfter;
			cutNextDownloadAfter = 0;
			return cut > 0 && cut < part.length ? broken(part, cut) : part;
		});
		return "http://" + UPDATE_HOST + path;
	}

	/** The package of a version: a few hundred KB of bytes made from the version number. */
	public static byte[] packageBytes(int version) {
		byte[] data = new byte[300 * 1024 + 17 * version];
		new Random(version).nextBytes(data);
		return data;
	}

	/** Gives the first bytes of the part, then fails as a dropped connection does. */
	private static InputStream broken(byte[] part, int cut) {
		InputStream first = new ByteArrayInputStream(part, 0, cut);
		return new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("connection dropped");
			}

			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				int n = first.read(b, off, len);
				if (n < 0) {
					throw new IOException("connection dropped");
				}
				return n;
			}
		};
	}
}
