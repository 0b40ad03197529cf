/*
 * Forwards user clicks from a list adapter to ReplyActivity.openUserProfile, passing the user id,
 * name and pid unchanged.
 */
package com.solrano.fleamarket;

import com.solrano.fleamarket.adapter.UserActionListener;

class ReplyActionListener implements UserActionListener
{
	final ReplyActivity activity;

	/**
	 * 构造函数
	 * @param act 顶级Activity
	 */
	ReplyActionListener(ReplyActivity act)
	{
		super();
		activity = act;
	}

	@Override
	public void onUserClick(int userid, final String username, final String pid)
	{
		activity.openUserProfile(userid, username, pid);
	}

}
