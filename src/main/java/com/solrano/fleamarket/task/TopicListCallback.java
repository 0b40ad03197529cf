/*
 * Receives the topic search result that SearchTask delivers when no club callback is set.
 */
package com.solrano.fleamarket.task;

import com.solrano.sjgslib.pagebean.TopicListPageBean;

public interface TopicListCallback {
	void onTopicResult(TopicListPageBean result);
}
