/*
 * Page result for posting a topic; it returns the newly created topic.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.TopicBean;

/**
 * 发表帖子
 */
public class WriteTopicPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 新帖子 */
	public TopicBean topic;
}
