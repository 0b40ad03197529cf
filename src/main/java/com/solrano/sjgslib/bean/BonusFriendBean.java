/*
 * Serializable friend entry with id, nickname, avatar and the issend flag that gates red-packet
 * gifting.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 可赠送红包的好友
 */
public class BonusFriendBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 好友id */
	public int friendid;
	/** 好友昵称 */
	public String nick;
	/** 好友头像 */
	public String headimg;
	/** 是否可赠送 1可赠送 */
	public int issend;
}
