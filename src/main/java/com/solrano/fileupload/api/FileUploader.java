/*
 * Uploads local files plus form fields as one multipart/form-data POST and turns the JSON reply
 * into a FileUploadResult. upload writes the userid field, then the caller's parameters, then one
 * part per existing file, then the closing boundary, and parses the body only on a 2xx response.
 * Network errors, other status codes or unparsable JSON all yield result 0 with a failure message.
 */
package com.solrano.fileupload.api;

import com.google.gson.Gson;
import com.solrano.common.config.AppConfig;
import com.solrano.common.util.TextUtil;
import com.solrano.uploadresult.bean.FileUploadResult;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 把本地文件(如错误日志)以multipart/form-data提交到错误日志服务器<br>
 * 等待服务器返回, 须在后台线程调用; 从不返回null, 失败时result为0。
 */
public class FileUploader {

	/** 文件提交地址 */
	private static final String UploadPage = "http://clienterror.example/adderror.aspx";

	/**
	 * Every part and the closing marker reuse this boundary, which must match the one declared in
	 * the Content-Type header.
	 */
	private static final String BOUNDARY = "----solranoFormBoundary7MA4YWxkTrZu0gW";

	/**
	 * 上传文件
	 * @param filePaths 本地文件路径, 每个文件一个表单项(file1, file2 ...)
	 * @param params 其他表单项, 可为null
	 * @return 上传结果
	 */
	public static FileUploadResult upload(String[] filePaths, Map<String, String> params) {
		FileUploadResult result = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(UploadPage).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			// userid is written first, taken from AppConfig.userId at call time.
			writeField(out, "userid", String.valueOf(AppConfig.userId));
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					writeField(out, entry.getKey(), entry.getValue());
				}
			}
			if (filePaths != null) {
				int index = 1;
				for (String path : filePaths) {
					File file = new File(path);
					// Missing files are skipped without advancing index, so paths a (missing), b,
					// c send b as file1 and c as file2.
					if (!file.exists()) {
						continue;
					}
					out.write(("--" + BOUNDARY + "\r\n").getBytes("UTF-8"));
					out.write(("Content-Disposition: form-data; name=\"file" + index + "\"; filename=\"" + file.getName()
							+ "\"\r\n").getBytes("UTF-8"));
					out.write("Content-Type: application/octet-stream\r\n\r\n".getBytes("UTF-8"));
					InputStream in = new FileInputStream(file);
					try {
						byte[] buffer = new byte[4096];
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
					} finally {
						in.close();
					}
					out.write("\r\n".getBytes("UTF-8"));
					index++;
				}
			}
			// A multipart body ends with the boundary followed by two dashes, marking the last
			// part.
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.flush();
			out.close();
			// Asking for the code sends the request and blocks, bounded by the 15 s connect and 30
			// s read timeouts.
			int code = conn.getResponseCode();
			if (code >= 200 && code < 300) {
				InputStream in = conn.getInputStream();
				String cont = TextUtil.toText(in);
				in.close();
				try {
					// A parse error leaves result null, so the failure default below is returned.
					result = new Gson().fromJson(cont, FileUploadResult.class);
				} catch (Exception ex) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (result == null) {
			result = new FileUploadResult();
			result.result = 0;
			result.msg = "提交失败！";
		}
		return result;
	}

	private static void writeField(DataOutputStream out, String name, String value) throws Exception {
		out.write(("--" + BOUNDARY + "\r\n").getBytes("UTF-8"));
		out.write(("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n").getBytes("UTF-8"));
		out.write((value == null ? "" : value).getBytes("UTF-8"));
		out.write("\r\n".getBytes("UTF-8"));
	}
}
