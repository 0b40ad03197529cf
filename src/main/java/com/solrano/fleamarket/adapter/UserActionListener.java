/*
 * Callback for a click on a reply author's avatar, name or id.
 */
package com.solrano.fleamarket.adapter;

public abstract interface UserActionListener {
	public abstract void onUserClick(int uid, String nick, String headimg);
}
