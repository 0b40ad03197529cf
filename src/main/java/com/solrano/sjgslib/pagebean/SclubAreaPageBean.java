/*
 * Page result listing areas as SclubAreaBean entries beside the inherited status fields.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.SclubAreaBean;

import java.util.List;

/**
 * 分区列表
 */
public class SclubAreaPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 分区列表 */
	public List<SclubAreaBean> arealist;
}
