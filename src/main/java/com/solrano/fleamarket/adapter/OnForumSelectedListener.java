/*
 * Callback that HotForumClickListener invokes with the forum id when a row with id 0 is tapped.
 */
package com.solrano.fleamarket.adapter;

public interface OnForumSelectedListener {
	public void onForumSelected(int forumId);
}
