/*
 * Callback for scoring a reply, given its topic and reply ids.
 */
package com.solrano.fleamarket.adapter;

public abstract interface TopicReplyListener {
	public abstract void onTopicReplyClick(int topicId, int replyId);
}
