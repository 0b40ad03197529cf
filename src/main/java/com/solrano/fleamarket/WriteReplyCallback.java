/*
 * Handles the result of posting a reply. It dismisses progress first. On a positive reply id it
 * toasts success and opens TradeDetailAct for the topic with from set to 1.
 */
package com.solrano.fleamarket;

import android.content.Intent;

import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.sjgslib.pagebean.WriteRlyPageBean;

/**
 * 发送回复的结果回调
 */
class WriteReplyCallback implements com.solrano.fleamarket.task.WriteReplyCallback
{
	/** 帖子ID */
	private final int topicId;
	final RelyMsgListActivity activity;

	WriteReplyCallback(RelyMsgListActivity act, int tid)
	{
		activity = act;
		topicId = tid;
	}

	@Override
	public void onResult(WriteRlyPageBean pageBean)
	{
		ToastUtil.dismissProgress();
		if (pageBean != null && pageBean.rlyid > 0)
		{			
			ToastUtil.showToast(activity.activity, "回复成功");
			Intent intent = new Intent(activity, TradeDetailAct.class);
			intent.putExtra("topicid", topicId);
			intent.putExtra("from", 1);
			activity.startActivity(intent);
		}
		// Checked apart from success, so a result with both rlyid and errortype above zero shows
		// both toasts; a null result only dismisses progress.
		if (pageBean != null && pageBean.errortype > 0)
		{	
			ToastUtil.showToast(activity.activity, pageBean.msg);
		}
	}	
}
