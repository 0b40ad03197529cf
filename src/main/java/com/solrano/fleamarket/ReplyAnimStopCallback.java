/*
 * ActionCallback that stops the refresh icon's rotation when a refresh completes, reaching the
 * icon through the listener that created it.
 */
package com.solrano.fleamarket;

import com.solrano.fleamarket.util.ActionCallback;

class ReplyAnimStopCallback implements ActionCallback
{
	final ReplyRefreshClickListener refreshClick;

	ReplyAnimStopCallback(ReplyRefreshClickListener listener)
	{
		super();
		refreshClick = listener;
	}


	@Override
	public void onComplete()
	{
		// 停止动画
		if (refreshClick.activity.refreshImage != null)
		{
			refreshClick.activity.refreshImage.clearAnimation();
		}		
	}
}
