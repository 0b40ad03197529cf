/*
 * Closes ReplyActivity's more-menu while the screen is still live, then calls shareTopic for the
 * current topic.
 */
package com.solrano.fleamarket;

import android.view.View;

class ReplyDismissClickListener implements View.OnClickListener
{
	final ReplyActivity activity;

	/**
	 * 构造方法
	 * @param act 当前Activity
	 */
	ReplyDismissClickListener(ReplyActivity act)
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

		activity.shareTopic();
	}
}
