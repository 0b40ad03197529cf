/*
 * Click handler that ends ReplyActivity through finishWithResult, whatever view was clicked.
 */
package com.solrano.fleamarket;

import android.view.View;

class ReplyFooterClickListener implements View.OnClickListener
{
	final ReplyActivity activity;

	/**
	 * 初始化
	 */
	ReplyFooterClickListener(ReplyActivity act)
	{
		super();
		activity = act;
	}

	@Override
	public void onClick(View v)
	{
		activity.finishWithResult();
	}
}
