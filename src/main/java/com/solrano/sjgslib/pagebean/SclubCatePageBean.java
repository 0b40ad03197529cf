/*
 * Page result listing categories as SclubCateBean entries beside the inherited status fields.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.SclubCateBean;

import java.util.List;

/**
 * 分类列表
 */
public class SclubCatePageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 分类列表 */
	public List<SclubCateBean> catelist;
}
