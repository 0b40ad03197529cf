/*
 * Serializable prize log line holding the winner's nickname, the gift name and how many were won.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 中奖记录
 */
public class TopicPrizeLogBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 中奖人昵称 */
	public String prizenick;
	/** 礼品名称 */
	public String goodsname;
	/** 中奖数量 */
	public int prizenum;
}
