package com.solrano.fleamarket;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

/**
 * 添加刷新按钮的点击监听事件
 */
class ReplyRefreshClickListener implements View.OnClickListener
{
	final ReplyActivity activity;

	/**
	 * 初始化
	 */
	ReplyRefreshClickListener(ReplyActivity act)
	{
		super();
		activity = act;
	}

	@Override
	public void onClick(View v)
	{
		// Clicks are ignored before the controller exists and while a refresh is running, so the
		// rotation never restarts mid-refresh.
		if (activity.controller == null || activity.controller.loading)
		{
			return;
		}

		Animation rotate = AnimationUtils.loadAnimation(activity.activity,
			R.anim.sql_detail_reply_refresh_anim);
		if (activity.refreshImage != null && rotate != null)
		{
			rotate.setInterpolator(new LinearInterpolator());
			activity.refreshImage.startAnimation(rotate);
		}

		// The callback stops the rotation, and it is set before loadReplies(true) so it is already in
		// place when the refresh completes.
		activity.controller.setListener(new ReplyAnimStopCallback(this));
		activity.controller.loadReplies(true); // 刷新帖子详情
	}
}
