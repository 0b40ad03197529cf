/*
 * Page result for a club search: the matching clubs beside the status fields.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.ClubBean;

import java.util.List;

/**
 * 俱乐部搜索结果
 */
public class ClubListPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 俱乐部列表 */
	public List<ClubBean> list;
}
