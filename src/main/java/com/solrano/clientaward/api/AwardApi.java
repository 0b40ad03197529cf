/*
 * Client calls for the prize wheel. Each method builds a parameter string from its ids and
 * AppConfig.userId, sends it through HttpRequest with a null context, and passes the HttpRequest
 * to parse. getActivity and getAwardLog use GET; drawAward and receiveAward use POST and
 * URL-encode sign. parse turns each outcome into a bean of the requested BaseJsonBean subclass,
 * and sets result and msg itself when the request failed or the body did not decode.
 */
package com.solrano.clientaward.api;

import com.google.gson.Gson;
import com.solrano.clientaward.jsonbean.AwardActivityJsonBean;
import com.solrano.clientaward.jsonbean.AwardJsonBean;
import com.solrano.clientaward.jsonbean.AwardLogJsonBean;
import com.solrano.clientaward.jsonbean.BaseJsonBean;
import com.solrano.common.config.AppConfig;
import com.solrano.common.net.http.HttpRequest;
import com.solrano.common.util.TextUtil;

/**
 * 抽奖接口<br>
 * 每个方法都等待服务器返回, 须在后台线程调用; 从不返回null: 网络错误时result为-1, 返回内容无法解析时result为0, msg为提示。
 */
public class AwardApi {

	/**
	 * Shared base of all four page addresses, so changing it moves every award request at once.
	 */
	private static final String Domain = "http://award.example/";
	/** 抽奖活动信息 */
	private static final String ActivityPage = Domain + "activity.aspx";
	/** 抽奖 */
	private static final String DrawPage = Domain + "draw.aspx";
	/** 领奖 */
	private static final String ReceivePage = Domain + "receive.aspx";
	/** 抽奖记录 */
	private static final String AwardLogPage = Domain + "awardlog.aspx";

	/**
	 * 获取抽奖活动信息(转盘图片、奖品数、剩余抽奖次数)
	 * @param activityid 活动id
	 */
	public static AwardActivityJsonBean getActivity(int activityid) {
		StringBuilder params = new StringBuilder();
		// AppConfig.userId is sent as it stands, so before a login has set it the server receives
		// userid=0.
		params.append("activityid=").append(activityid).append("&userid=").append(AppConfig.userId);
		// A null context makes HttpRequest skip its network check and attempt the connection
		// directly.
		HttpRequest result = HttpRequest.get(null, ActivityPage, params.toString());
		return parse(result, AwardActivityJsonBean.class);
	}

	/**
	 * 抽奖
	 * @param activityid 活动id
	 * @param sign 附加校验串, 可为空
	 */
	public static AwardJsonBean drawAward(int activityid, String sign) {
		StringBuilder params = new StringBuilder();
		// HttpRequest.encode turns a null sign into an empty value and escapes reserved
		// characters; the int fields need no encoding.
		params.append("activityid=").append(activityid).append("&userid=").append(AppConfig.userId)
			.append("&sign=").append(HttpRequest.encode(sign));
		HttpRequest result = HttpRequest.post(null, DrawPage, params.toString());
		return parse(result, AwardJsonBean.class);
	}

	/**
	 * 领取抽中的奖品
	 * @param logrid 抽奖记录id
	 * @param sign 附加校验串, 可为空
	 */
	public static BaseJsonBean receiveAward(int logrid, String sign) {
		StringBuilder params = new StringBuilder();
		params.append("logrid=").append(logrid).append("&userid=").append(AppConfig.userId)
			.append("&sign=").append(HttpRequest.encode(sign));
		HttpRequest result = HttpRequest.post(null, ReceivePage, params.toString());
		return parse(result, BaseJsonBean.class);
	}

	/**
	 * 获取抽奖记录
	 * @param activityid 活动id
	 * @param p 页数(从1开始)
	 * @param pagesize 每页条数
	 * @param type 0 我的抽奖记录, 1 全部获奖名单
	 */
	public static AwardLogJsonBean getAwardLog(int activityid, int p, int pagesize, int type) {
		StringBuilder params = new StringBuilder();
		params.append("activityid=").append(activityid).append("&userid=").append(AppConfig.userId)
			.append("&p=").append(p).append("&pagesize=").append(pagesize).append("&type=").append(type);
		HttpRequest result = HttpRequest.get(null, AwardLogPage, params.toString());
		return parse(result, AwardLogJsonBean.class);
	}

	/**
	 * 同getAwardLog
	 */
	public static AwardLogJsonBean getAwardLogs(int activityid, int p, int pagesize, int type) {
		// Pure delegate, so both names send the same request and return the same kind of bean.
		return getAwardLog(activityid, p, pagesize, type);
	}

	/**
	 * claz.newInstance needs an accessible no-argument constructor; the beans passed here have
	 * only the implicit one.
	 */
	private static <T extends BaseJsonBean> T parse(HttpRequest result, Class<T> claz) {
		T bean = null;
		try {
			// All three HttpRequest error types are above 0, so every failure kind takes this
			// branch.
			if (result.errorType > 0) {
				bean = claz.newInstance();
				bean.result = -1;
				bean.msg = result.errorMsg;
			} else {
				String cont = TextUtil.toText(result.body);
				try {
					// A malformed body makes Gson throw; the exception is swallowed and bean stays
					// null, so the fallback below applies.
					bean = new Gson().fromJson(cont, claz);
				} catch (Exception ex) {
				}
				// This also covers an empty body, for which Gson returns null instead of throwing.
				if (bean == null) {
					bean = claz.newInstance();
					bean.result = 0;
					bean.msg = "获取数据失败！";
				}
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
