/*
 * Page result for a topic list. It holds one page of topics, the overall total, the new message
 * count and the forum the topics belong to.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.bean.ForumBean;

import java.util.List;

/**
 * 帖子列表
 */
public class TopicListPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 帖子列表 */
	public List<TopicBean> topiclist;
	/** 总条数 */
	public int total;
	/** 新消息数 */
	public int msgcount;
	/** 所属论坛 */
	public ForumBean forum;
}
