package com.solrano.lexunlottery.report;

import android.content.Context;
import android.util.Log;

import com.solrano.common.config.AppConfig;
import com.solrano.common.net.http.HttpRequest;
import com.solrano.lexunlottery.util.CommonUtils;

/**
 * 向抽奖服务器报告用户的动作, 服务器据此发放抽奖机会。<br>
 * type: 1 进入交易列表, 2 发表帖子, 3 发表回复。请求在新线程中发出, 不阻塞调用者, 结果只记入日志。
 */
public class LotteryReporter {

	/** 动作报告地址 */
	private static final String ReportPage = "http://award.example/report.aspx";

	/**
	 * @param context 用于读取产品id(SOLRANO_SID)
	 * @param type 动作类型
	 * @param objid 动作对象的id(帖子id或用户id)
	 */
	public static void report(Context context, int type, String objid) {
		send(context, CommonUtils.getSid(context), type, objid);
	}

	/**
	 * @param sid 产品id
	 * @param type 动作类型
	 * @param objid 动作对象的id(帖子id或用户id)
	 */
	public static void report(int sid, int type, String objid) {
		send(null, sid, type, objid);
	}

	private static void send(final Context context, final int sid, final int type, final String objid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				StringBuilder params = new StringBuilder();
				params.append("sid=").append(sid).append("&type=").append(type)
					.append("&objid=").append(HttpRequest.encode(objid)).append("&userid=").append(AppConfig.userId);
				HttpRequest result = HttpRequest.get(context, ReportPage, params.toString());
				Log.v("LotteryReporter", "type:" + type + " objid:" + objid + " errorType:" + result.errorType);
			}
		}).start();
	}
}
