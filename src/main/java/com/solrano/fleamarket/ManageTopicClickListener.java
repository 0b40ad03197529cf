/*
 * Click handler for the more-menu popup. It dismisses the popup while the activity is alive, then
 * opens a web management page built from the topic id and AppConfig.lxt.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.common.config.AppConfig;
import com.solrano.lexunlottery.util.CommonUtils;

class ManageTopicClickListener implements View.OnClickListener {

	final TradeDetailAct activity;

	ManageTopicClickListener(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.activity != null && !activity.activity.isFinishing()) {
			activity.moreMenuPopup.dismiss();
		}

		// 管理板块
		String weburl = "http://sclub-cn.example/touch/bbs_manage.aspx?topicId="
				+ activity.topicId + "&lxt=" + AppConfig.lxt;
		// The page opens even when the popup was not dismissed because the activity was finishing.
		CommonUtils.openWebPage(activity.context, weburl);

	}
}
