/*
 * Click handler for the detail screen's more menu. It closes the popup, then opens a web page
 * whose query carries the current topic id and AppConfig.lxt.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.common.config.AppConfig;
import com.solrano.lexunlottery.util.CommonUtils;

class BlackListClickListener implements View.OnClickListener {

	final TradeDetailAct activity;

	BlackListClickListener(TradeDetailAct activity) {
		this.activity = activity;
	}

	
	@Override
	public void onClick(View v) {
		
		// The popup is dismissed only while the host activity is alive, but the page below opens
		// either way.
		if (activity.activity != null && !activity.activity.isFinishing()) {
			activity.moreMenuPopup.dismiss();
		}

		// 管理黑名单
		String weburl = "http://sclub-cn.example/blacktopiclist.aspx?&cd=0&topicId="
				+ activity.topicId + "&lxt=" + AppConfig.lxt;
		CommonUtils.openWebPage(activity.context, weburl);
		

	}
}
