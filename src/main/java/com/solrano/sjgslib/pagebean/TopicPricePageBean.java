/*
 * Page result holding a topic's price as a float beside the status fields.
 */
package com.solrano.sjgslib.pagebean;

/**
 * 帖子价格
 */
public class TopicPricePageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 价格 */
	public float price;
}
