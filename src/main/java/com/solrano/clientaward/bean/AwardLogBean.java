/*
 * One draw-log entry, returned in AwardLogJsonBean.list: winner nickname, avatar, prize name and
 * time.
 */
package com.solrano.clientaward.bean;

import java.io.Serializable;

/**
 * 抽奖记录
 */
public class AwardLogBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 中奖用户昵称 */
	public String nick;
	/** 中奖用户头像 */
	public String headimg;
	/** 奖品名称 */
	public String giftname;
	/** 抽奖时间(毫秒) */
	public long addtime;
}
