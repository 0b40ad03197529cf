/*
 * Confirm callback that requests ReplyActivity's data again via loadData(false).
 */
package com.solrano.fleamarket;

/**
 * 页面加载回调，请求数据
 */
class ReplyLoadCallback implements ActionCallback
{
	final ReplyActivity activity;

	/**
	 * 初始化
	 */
	ReplyLoadCallback(ReplyActivity act)
	{
		activity = act;
	}

	@Override
	public void onConfirm()
	{
		activity.loadData(false);
	}
}
