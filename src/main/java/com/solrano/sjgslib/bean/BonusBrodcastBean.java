/*
 * Serializable broadcast entry naming a user, how they won (type 1 or 2) and the amount won.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 红包获奖广播
 */
public class BonusBrodcastBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 用户id */
	public int userid;
	/** 用户昵称 */
	public String nick;
	/** 1打开红包获得 2送出红包获得 */
	public int type;
	/** 获得数量 */
	public int nums;
}
