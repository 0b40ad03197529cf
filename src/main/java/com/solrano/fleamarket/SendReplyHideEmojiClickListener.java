/*
 * Click handler that hides the reply editor's emoji grid with GONE, which also frees its layout
 * space.
 */
package com.solrano.fleamarket;

import android.view.View;

class SendReplyHideEmojiClickListener implements View.OnClickListener
{
	final SendRefReplyAct sendAct;

	SendReplyHideEmojiClickListener(SendRefReplyAct act)
	{
		super();
		sendAct = act;
	}

	@Override
	public void onClick(View v)
	{
		sendAct.faceGrid.setVisibility(View.GONE);
	}
}
