/*
 * Page result for opening bonuses in one go; it reports how many were opened.
 */
package com.solrano.sjgslib.pagebean;

/**
 * 一键打开红包
 */
public class BonusOnekeyOpenPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 打开的红包数 */
	public int opencount;
}
