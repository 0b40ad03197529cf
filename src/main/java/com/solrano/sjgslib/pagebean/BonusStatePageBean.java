/*
 * Page result holding only the activity state beside the inherited status.
 */
package com.solrano.sjgslib.pagebean;

/**
 * 赠送红包状态
 */
public class BonusStatePageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 活动状态 1进行中 */
	public int activitystate;
}
