/*
 * Shows the emoji grid and hides the soft keyboard, so the two are not open together.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.lexunlottery.util.CommonUtils;

class SendReplyShowEmojiClickListener implements View.OnClickListener
{
	final SendRefReplyAct sendAct;

	SendReplyShowEmojiClickListener(SendRefReplyAct act)
	{
		super();
		sendAct = act;
	}

	@Override
	public void onClick(View v)
	{
		sendAct.faceGrid.setVisibility(View.VISIBLE);
		CommonUtils.hideSoftInput(sendAct.activity);
	}
}
