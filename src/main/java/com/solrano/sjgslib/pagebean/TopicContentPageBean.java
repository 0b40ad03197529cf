/*
 * Page result that carries one topic's content as a single string.
 */
package com.solrano.sjgslib.pagebean;

/**
 * 帖子内容
 */
public class TopicContentPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 内容 */
	public String content;
}
