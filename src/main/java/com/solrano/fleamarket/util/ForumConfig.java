/*
 * Reads and writes the user's chosen forum and its related ids through PrefUtil under fixed keys.
 * The forum id read back defaults to 8646, the same value resetForum writes.
 */
package com.solrano.fleamarket.util;

import android.content.Context;

public class ForumConfig
{
	/**
	 * 获取当前论坛Id
	 */
	public static int getForumId( Context context )
	{
		int ret = PrefUtil.getInt( context, "forumid", 8646 );
		return ret;
	}

	/**
	 * 保存用户选择的论坛
	 */
	public static void saveForum( Context context, int forumId, int ztId1, int ztId2, int busId, String forumName )
	{
		PrefUtil.putString( context, "forumname", forumName );
		PrefUtil.putInt( context, "busid", busId );
		PrefUtil.putInt( context, "ztid2", ztId2 );
		PrefUtil.putInt( context, "ztid1", ztId1 );
		PrefUtil.putInt( context, "forumid", forumId );
	}

	/**
	 * Writes the same default set, so getForumId returns 8646 afterwards whether or not a forum
	 * was saved before.
	 */
	public static void resetForum( Context context )
	{

		PrefUtil.putInt( context, "forumid", 8646 );
		PrefUtil.putInt( context, "ztid1", 20913 );
		PrefUtil.putInt( context, "ztid2", 23683 );
		PrefUtil.putInt( context, "busid", 129 );
		PrefUtil.putString( context, "forumname", "深圳" );
	}

}
