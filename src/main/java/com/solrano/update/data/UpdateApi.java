/*
 * Asks the update server whether a newer version exists. fetchUpdate sends a GET with the software
 * id, local version, channel, check kind and user id, then parses the JSON body into
 * SoftUpdateJsonBean.
 */
package com.solrano.update.data;

import com.solrano.common.net.http.HttpRequest;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.JsonParser;
import com.solrano.common.util.TextUtil;
import com.solrano.update.bean.SoftUpdateJsonBean;

/**
 * 检查新版本
 */
public class UpdateApi {

	/** 版本更新接口 */
	static final String UPDATE_URL = "http://update.example/update.aspx";

	/**
	 * @param sid
	 *            软件id
	 * @param flag
	 *            0为启动时的静默检查，1为用户手动检查
	 * @param channel
	 *            渠道号
	 * @param version
	 *            本地版本号
	 * @param userId
	 *            当前用户id
	 * @return 新版本信息；网络出错或返回内容无法解析时为null
	 */
	public static SoftUpdateJsonBean fetchUpdate(int sid, int flag, String channel, int version, String userId) {
		try {
			// channel and userId are encoded; the integer parameters are appended as they are.
			String params = "sid=" + sid + "&version=" + version + "&channel=" + HttpRequest.encode(channel)
					+ "&flag=" + flag + "&userid=" + HttpRequest.encode(userId);
			HttpRequest http = HttpRequest.get(null, UPDATE_URL, params);
			// A positive errorType marks a failed request, which yields null.
			if (http.errorType > 0) {
				return null;
			}
			return JsonParser.fromJson(TextUtil.toText(http.body), SoftUpdateJsonBean.class);
		} catch (Exception e) {
			DebugLog.logException(e);
			return null;
		}
	}
}
