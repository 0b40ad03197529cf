/*
 * Page result for opening a single bonus: the gift's type id, name and amount.
 */
package com.solrano.sjgslib.pagebean;

/**
 * 打开单个红包
 */
public class BonusOpenPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 礼品类型id */
	public int gifttypeid;
	/** 礼品名称 */
	public String giftname;
	/** 礼品数量 */
	public int giftnum;
}
