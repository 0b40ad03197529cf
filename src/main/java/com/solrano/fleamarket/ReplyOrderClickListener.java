/*
 * Toggles the reply list between normal and reverse order. It closes the more-menu, stops with a
 * toast when the topic is missing or has no replies, swaps the label and icon, then reloads the
 * replies.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.fleamarket.util.ToastUtil;

class ReplyOrderClickListener implements View.OnClickListener
{
	final ReplyActivity activity;

	/**
	 * 构造方法
	 * @param act 顶级Activity
	 */
	ReplyOrderClickListener(ReplyActivity act)
	{
		super();
		activity = act;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.activity != null && !activity.activity.isFinishing())
		{
			activity.moreMenu.dismiss();
		}

		if (activity.controller.topic == null)
		{
			ToastUtil.showToast(activity.context, "帖子不存在");
			return;
		}

		else if (activity.controller.topic.rlycount <= 0)
		{
			ToastUtil.showToast(activity.context, "暂时没有评论");
			return;
		}

		// 切换正序、倒序显示
		if (activity.reverseOrderText.getText().equals("倒序查看"))
		{
			activity.reverseOrderText.setText("顺序查看");
			activity.reverseOrderIcon
				.setImageResource(R.drawable.test_normal_order);
		}
		else
		{
			activity.reverseOrderText.setText("倒序查看");
			activity.reverseOrderIcon
				.setImageResource(R.drawable.test_reverse_order);
		}

		// loadReplies(false) reloads after the label has switched.
		activity.controller.loadReplies(false);
	}
}
