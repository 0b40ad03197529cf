/*
 * Page result listing replies addressed to the user, beside the inherited status fields.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.RlyPushBean;

import java.util.List;

/**
 * 回复我的列表
 */
public class RlyListPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 回复列表 */
	public List<RlyPushBean> rlylist;
}
