/*
 * Receives the page of topics that TopicSearchTask loads.
 */
package com.solrano.fleamarket.task;

import com.solrano.sjgslib.pagebean.TopicListPageBean;

public interface TopicSearchListener {
	void onTopicSearchResult(TopicListPageBean result);
}
