/*
 * Receives the topic detail bean that TopicDetailTask loads.
 */
package com.solrano.fleamarket.task;

import com.solrano.sjgslib.pagebean.TopicDetailPageBean;

public interface TopicDetailListener {
	void onTopicDetailResult(TopicDetailPageBean result);
}
