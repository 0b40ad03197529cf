/*
 * initMoreMenu runs on every click so moreMenu is set up before showAsDropDown anchors it under
 * the clicked view.
 */
package com.solrano.fleamarket;

import android.view.View;

class ReplyMenuClickListener implements View.OnClickListener
{
	final ReplyActivity activity;

	/**
	 * 初始化
	 */
	ReplyMenuClickListener(ReplyActivity act)
	{
		super();
		activity = act;
	}

	@Override
	public void onClick(View v)
	{
		// 初始化并显示“更多”按钮弹出下拉菜单
		activity.initMoreMenu();
		activity.moreMenu.showAsDropDown(v);
	}
}
