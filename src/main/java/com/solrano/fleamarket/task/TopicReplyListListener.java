/*
 * Receives the reply floor page that TopicReplyListTask loads.
 */
package com.solrano.fleamarket.task;

import com.solrano.sjgslib.pagebean.TopicRlyListPageBean;

public interface TopicReplyListListener {
	void onReplyListResult(TopicRlyListPageBean result);
}
