/*
 * Page result for posting a reply; it returns the new reply's id.
 */
package com.solrano.sjgslib.pagebean;

/**
 * 发表回帖
 */
public class WriteRlyPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 新回帖id */
	public int rlyid;
}
