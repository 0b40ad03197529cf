/*
 * Validates the reply text, returns it to the calling screen as an OK result and closes; nothing
 * is sent over the network here.
 */
package com.solrano.fleamarket;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.solrano.fleamarket.util.ToastUtil;

/**
 * 处理回复发送请求
 */
class SendReplyConfirmClickListener implements View.OnClickListener
{
	final SendRefReplyAct sendAct;

	SendReplyConfirmClickListener(SendRefReplyAct act)
	{
		super();
		sendAct = act;
	}

	@Override
	public void onClick(View v)
	{
		String comment = sendAct.commentEdit.getText().toString();
		if (TextUtils.isEmpty(comment))
		{
			ToastUtil.showToast(sendAct.context, "请填写回复内容");
			return;
		}

		// The caller receives the text under msg, alongside rlyid and topicid taken from the
		// sending screen.
		Intent intent = new Intent();
        intent.putExtra("msg", comment);
        intent.putExtra("rlyid", sendAct.replyId);
        intent.putExtra("topicid", sendAct.topicId);
        sendAct.activity.setResult(Activity.RESULT_OK, intent);     
        sendAct.activity.finish();
	}
}
