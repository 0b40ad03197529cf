/*
 * Page result for the city list: one page of cities plus the overall total.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.CityInfoBean;

import java.util.List;

/**
 * 城市列表
 */
public class CityInfoPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 城市列表 */
	public List<CityInfoBean> list;
	/** 总条数 */
	public int total;
}
