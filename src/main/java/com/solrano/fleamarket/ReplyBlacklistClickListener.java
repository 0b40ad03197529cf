/*
 * Click handler that closes ReplyActivity's more-menu, then opens the topic's blacklist page in a
 * web view, with topicId and lxt appended as query parameters.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.common.config.AppConfig;
import com.solrano.lexunlottery.util.CommonUtils;

class ReplyBlacklistClickListener implements View.OnClickListener
{
	final ReplyActivity activity;

	/**
	 * 初始化
	 */
	ReplyBlacklistClickListener(ReplyActivity act)
	{
		super();
		activity = act;
	}

	@Override
	public void onClick(View v)
	{
		// The popup is touched only while the host screen is still live, not while it is
		// finishing.
		if (activity.activity != null && !activity.activity.isFinishing())
		{
			activity.moreMenu.dismiss();
		}

		// 显示黑名单
		String url = "http://forum.example/blacktopiclist.aspx?&cd=0&topicId="
			+ activity.topicId + "&lxt=" + AppConfig.lxt;
		CommonUtils.openWebPage(activity.context, url);
	}
}
