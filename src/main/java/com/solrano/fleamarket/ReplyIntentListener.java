package com.solrano.fleamarket;

import android.content.Intent;

import com.solrano.fleamarket.adapter.ReplyListener;

class ReplyIntentListener implements ReplyListener
{
	final ReplyActivity activity;

	ReplyIntentListener(ReplyActivity act)
	{
		activity = act;
	}

	@Override
	public void onReplyClick(int replyId)
	{
		// Without a login the click is dropped and no reply screen opens.
		if (!activity.createLoginHelper().checkLogin(1))
		{
			return;
		}

		Intent intent = new Intent(activity.context, SendRefReplyAct.class);
		intent.putExtra("rlyid", replyId);
		// Request code 100 lets the activity match the returned reply.
		activity.startActivityForResult(intent, 100);
	}

}
