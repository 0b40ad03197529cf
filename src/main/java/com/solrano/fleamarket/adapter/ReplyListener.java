/*
 * Callback for a click on the reply button of a reply.
 */
package com.solrano.fleamarket.adapter;

public abstract interface ReplyListener {
	public abstract void onReplyClick(int replyId);
}
