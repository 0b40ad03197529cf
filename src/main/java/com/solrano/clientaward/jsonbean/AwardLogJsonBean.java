/*
 * Reply to getAwardLog: the base result plus log entries and merchants. Either list stays null
 * when the reply omits it.
 */
package com.solrano.clientaward.jsonbean;

import com.solrano.clientaward.bean.AwardLogBean;
import com.solrano.clientaward.bean.MerchantBean;

import java.util.List;

/**
 * 抽奖记录列表
 */
public class AwardLogJsonBean extends BaseJsonBean {

	private static final long serialVersionUID = 1L;

	public List<AwardLogBean> list;

	/** 合作商家(获奖名单时返回) */
	public List<MerchantBean> merchants;
}
