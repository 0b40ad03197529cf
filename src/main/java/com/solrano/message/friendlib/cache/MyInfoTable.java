/*
 * Content URI of the own-profile table, fixed from FriendSchema.authority when this class first
 * loads.
 */
package com.solrano.message.friendlib.cache;

import android.net.Uri;
import android.provider.BaseColumns;

public final class MyInfoTable implements BaseColumns {
	public static final Uri contentUri = Uri.parse("content://"
			+ FriendSchema.authority + "/t_myinfo");

}
