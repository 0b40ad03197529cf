/*
 * Page result for the bonus main page. It carries the user's rank, the sent, received and sendable
 * counts, and the prize broadcast list.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.BonusBrodcastBean;

import java.util.List;

/**
 * 红包活动主页
 */
public class BonusMainPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 我的排名 */
	public int myrank;
	/** 可送红包总数 */
	public int previousnums;
	/** 已送出数 */
	public int sendnums;
	/** 已收到数 */
	public int receivenums;
	/** 获奖广播 */
	public List<BonusBrodcastBean> goodgiftlist;
}
