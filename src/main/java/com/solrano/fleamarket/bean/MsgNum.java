/*
 * Holds two counts as public fields that the constructor sets together.
 */
package com.solrano.fleamarket.bean;

/**
 * 未读回复数和未读消息数
 */
public class MsgNum {
	public int rlycount = 0;
	public int msgcount = 0;

	public MsgNum(int rlycount, int msgcount) {
		this.rlycount = rlycount;
		this.msgcount = msgcount;
	}
}
