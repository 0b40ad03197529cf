package com.solrano.clientaward.bean;

import java.io.Serializable;

/**
 * 抽中的奖品
 */
public class AwardBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 抽奖记录id, 领奖时提交 */
	public int logrid;
	/** 转盘停止的扇区(从0起) */
	public int seqno;
	/** 奖品类型, 小于8的需要领取 */
	public int gifttype;
	/** 奖品名称 */
	public String giftname;
	/** 奖品说明 */
	public String remark;
}
