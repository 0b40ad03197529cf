/*
 * Serializable record of a gift: its name plus its remaining and original quantities.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 活动礼品
 */
public class ActivityGoodsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 礼品名称 */
	public String goodsname;
	/** 剩余数量 */
	public int goodsnum;
	/** 原始数量 */
	public int originalnum;
}
