package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 红包
 */
public class BonusBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 红包记录id */
	public int rid;
	/** 赠送人id */
	public int opuserid;
	/** 赠送人昵称 */
	public String opusernick;
	/** 是否已打开 0未打开 1已打开 */
	public int isopen;
	/** 礼品类型id */
	public int goodid;
	/** 礼品名称 */
	public String goodname;
	/** 礼品数量 */
	public int nums;
}
