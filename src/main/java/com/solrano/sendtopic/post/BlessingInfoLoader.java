/*
 * Fetches the user's points info on a background thread with a fixed city id of 0 and posts a
 * successful result to the fragment's handler3 as message 5, where BlessingInfoHandler stores and
 * renders it. A null page, a nonzero errortype or a missing info object is only logged, so the
 * fragment's info stays null and validate skips the level limits.
 */
package com.solrano.sendtopic.post;

import android.os.Message;

import com.solrano.common.config.AppConfig;
import com.solrano.sjgslib.api.MyInfoApi;
import com.solrano.sjgslib.pagebean.MyInfoPageBean;

/** 后台加载用户积分信息 */
class BlessingInfoLoader implements Runnable {

	final BlessingRewardFragment fragment;

	BlessingInfoLoader(BlessingRewardFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		System.out.println("initData  " + AppConfig.initData);

		String cityID = "0";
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
			// The message carries only the info object; code 5 is the case BlessingInfoHandler
			// handles.
			Message message = fragment.handler3.obtainMessage(5,
					myInfoPageBean.info);
			fragment.handler3.sendMessage(message);
			System.out.println("   maxcent:" + myInfoPageBean.info.maxcent
					+ "   validcent:" + myInfoPageBean.info.validcent);

		}

	}
}
