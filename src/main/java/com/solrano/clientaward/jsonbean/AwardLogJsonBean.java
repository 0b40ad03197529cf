package com.solrano.clientaward.jsonbean;

import com.solrano.clientaward.bean.AwardLogBean;

import java.util.List;

/**
 * 抽奖记录列表
 */
public class AwardLogJsonBean extends BaseJsonBean {

	private static final long serialVersionUID = 1L;

	public List<AwardLogBean> list;
}
