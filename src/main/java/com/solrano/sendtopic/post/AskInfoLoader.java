/*
 * Fetches the current user's points info off the UI thread through MyInfoApi and posts a
 * successful result to the fragment's handler2 as message 5, so views are only touched on the
 * handler's thread. A null page, a nonzero errortype or a missing info object is only logged,
 * which leaves the fragment's info unset and its upper score limit unchecked.
 */
package com.solrano.sendtopic.post;

import android.os.Message;
import android.util.Log;

import com.solrano.common.config.AppConfig;
import com.solrano.sjgslib.api.MyInfoApi;
import com.solrano.sjgslib.pagebean.MyInfoPageBean;

/** 后台加载用户积分信息 */
class AskInfoLoader implements Runnable {

	final AskRewardFragment fragment;

	AskInfoLoader(AskRewardFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		System.out.println("initData  " + AppConfig.initData);
		// Fixed city id 1 here; the blessing loader passes 0.
		String cityID = "1";

		MyInfoApi bUserinfo = new MyInfoApi(fragment.activity);
		MyInfoPageBean myInfoPageBean = bUserinfo.getMyInfoByCid(Integer
				.parseInt(cityID));

		if (myInfoPageBean == null || myInfoPageBean.errortype != 0
				|| myInfoPageBean.info == null) {
			System.out.println("  获取失败......MyInfoPageBean...."
					+ (myInfoPageBean == null ? null : myInfoPageBean.msg
							+ "-" + myInfoPageBean.errortype));
			return;
		} else {
			// Code 5 is the only case AskInfoHandler acts on.
			Message message = fragment.handler2.obtainMessage(5,
					myInfoPageBean.info);
			fragment.handler2.sendMessage(message);
			Log.v("ask", "   maxcent:" + myInfoPageBean.info.maxcent
					+ "   validcent:" + myInfoPageBean.info.validcent);

		}

	}
}
