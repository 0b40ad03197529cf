/*
 * Page result for paging through reply floors, holding the floors beside the status fields.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.RlyFloorBean;

import java.util.List;

/**
 * 回帖列表
 */
public class TopicRlyListPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 回帖楼层 */
	public List<RlyFloorBean> rlylist;
}
