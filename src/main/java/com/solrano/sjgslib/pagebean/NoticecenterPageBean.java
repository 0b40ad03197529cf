/*
 * Page result for the notice center: the count of new replies and the count of new messages.
 */
package com.solrano.sjgslib.pagebean;

/**
 * 消息中心
 */
public class NoticecenterPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 新回复数 */
	public int rlycount;
	/** 新消息数 */
	public int msgcount;
}
