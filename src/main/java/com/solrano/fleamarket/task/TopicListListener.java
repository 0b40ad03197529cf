/*
 * Receives the page of topics that TopicListTask loads.
 */
package com.solrano.fleamarket.task;

import com.solrano.sjgslib.pagebean.TopicListPageBean;

public interface TopicListListener {
	void onTopicListResult(TopicListPageBean result);
}
