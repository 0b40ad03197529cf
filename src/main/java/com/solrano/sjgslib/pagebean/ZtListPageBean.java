/*
 * Page result for a topic-collection list: one page of entries, the page size and the overall
 * total.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.ZtBean;

import java.util.List;

/**
 * 专题列表
 */
public class ZtListPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 专题列表 */
	public List<ZtBean> list;
	/** 每页条数 */
	public int pagesize;
	/** 总条数 */
	public int total;
}
