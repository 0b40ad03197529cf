package com.solrano.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the attachment upload server (upload.example): the upload socket on port 8301 (the protocol of
 * com.solrano.socketuploadfile.SocketUploader: one header line "UPLOAD appid=..&uid=..&size=..&title=..&name=..",
 * the file's bytes, then one answer line "OK exrid=..&actpath=..&prevpath=.." or "ERR msg=.."). It keeps every file
 * in memory and serves it back over HTTP at the path it answered.
 */
public class UploadEndpoints implements StandInServer.Endpoints {

	public static final String HOST = "upload.example";
	public static final int PORT = 8301;

	/** One file received over the upload socket. */
	public static class Upload {
		public int exrid, appid, uid;
		public String title, name, actpath, prevpath;
		public byte[] data;
	}

	/** Every file received, oldest first. */
	public static final List<Upload> uploads = Collections.synchronizedList(new ArrayList<Upload>());
	/** Set by tests: while above 0, each upload's connection is reset instead of answered (a network fault), counting down. */
	public static volatile int dropNext = 0;
	/** Set by tests: while above 0, each upload is refused ("ERR"), counting down. */
	public static volatile int refuseNext = 0;

	private StandInServer server;

	@Override
	public void register(StandInServer server) throws Exception {
		this.server = server;
		ServerSocket socket = new ServerSocket(PORT, 50, StandInServer.address());
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Socket client = socket.accept();
					Thread t = new Thread(() -> serve(client), "upload-client");
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
					return;
				}
			}
		}, "upload-server");
		accept.setDaemon(true);
		accept.start();
	}

	private void serve(Socket client) {
		try (Socket s = client) {
			InputStream in = s.getInputStream();
			String header = readLine(in);
			Map<String, String> values = new LinkedHashMap<>();
			if (header != null && header.startsWith("UPLOAD ")) {
				StandInServer.parseForm(header.substring(7).trim(), values);
			}
			long size = parseLong(values.get("size"));
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			while (data.size() < size) {
				int n = in.read(buf, 0, (int) Math.min(buf.length, size - data.size()));
				if (n < 0) {
					return;
				}
				data.write(buf, 0, n);
			}
			boolean drop, refuse;
			synchronized (UploadEndpoints.class) {
				drop = dropNext > 0;
				refuse = !drop && refuseNext > 0;
				dropNext -= drop ? 1 : 0;
				refuseNext -= refuse ? 1 : 0;
			}
			if (drop) {
				s.setSoLinger(true, 0);
				return;
			}
			OutputStream out = s.getOutputStream();
			if (refuse || header == null || !header.startsWith("UPLOAD ") || size <= 0) {
				out.write(("ERR msg=" + URLEncoder.encode(refuse ? "上传失败" : "文件为空", "UTF-8") + "\n").getBytes(StandardCharsets.UTF_8));
				return;
			}
			Upload u = new Upload();
			u.appid = (int) parseLong(values.get("appid"));
			u.uid = (int) parseLong(values.get("uid"));
			u.title = values.getOrDefault("title", "");
			u.name = values.getOrDefault("name", "");
			u.data = data.toByteArray();
			synchronized (uploads) {
				u.exrid = uploads.size() + 1;
				String ext = u.name.lastIndexOf('.') >= 0 ? u.name.substring(u.name.lastIndexOf('.')) : "";
				u.actpath = "/files/" + u.exrid + ext;
				u.prevpath = "/files/" + u.exrid + "_s" + ext;
				uploads.add(u);
			}
			byte[] bytes = u.data;
			server.route(HOST, u.actpath, r -> bytes);
			server.route(HOST, u.prevpath, r -> bytes);
			String answer = "OK exrid=" + u.exrid + "&actpath=" + URLEncoder.encode("http://" + HOST + u.actpath, "UTF-8")
					+ "&prevpath=" + URLEncoder.encode("http://" + HOST + u.prevpath, "UTF-8") + "\n";
			out.write(answer.getBytes(StandardCharsets.UTF_8));
			out.flush();
		} catch (IOException e) {
			// the client went away
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != '\n';) {
			if (c < 0) {
				return null;
			}
			line.write(c);
		}
		return new String(line.toByteArray(), StandardCharsets.UTF_8);
	}

	private static long parseLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
