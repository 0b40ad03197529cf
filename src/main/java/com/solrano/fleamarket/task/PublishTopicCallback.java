/*
 * Receives the WriteTopicPageBean returned after PublishTopicTask posts a topic.
 */
package com.solrano.fleamarket.task;

import com.solrano.sjgslib.pagebean.WriteTopicPageBean;

public interface PublishTopicCallback {
	void onPublished(WriteTopicPageBean result);
}
