/*
 * Page result for bonus records: one page of entries plus the overall total.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.BonusBean;

import java.util.List;

/**
 * 红包记录
 */
public class BonusOpenOperatePageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 红包列表 */
	public List<BonusBean> mylistgift;
	/** 总条数 */
	public int total;
}
