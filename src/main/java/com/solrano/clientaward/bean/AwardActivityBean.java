/*
 * Activity data returned inside AwardActivityJsonBean: name, description, wheel image, sector
 * count and draws left.
 */
package com.solrano.clientaward.bean;

import java.io.Serializable;

/**
 * 抽奖活动
 */
public class AwardActivityBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 活动名称 */
	public String acname;
	/** 活动说明 */
	public String remark;
	/** 转盘图片地址 */
	public String imgpath;
	/** 转盘上的奖品(扇区)数 */
	public int giftcount;
	/** 剩余抽奖次数 */
	public int count;
}
