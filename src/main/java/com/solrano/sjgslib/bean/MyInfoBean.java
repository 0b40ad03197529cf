package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 我的资料
 */
public class MyInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 昵称 */
	public String nick;
	/** 段位 */
	public int rank;
	/** 段位分 */
	public int rankcent;
	/** 可用分 */
	public int validcent;
	/** 最多可用的奖励分 */
	public int maxcent;
	/** 职务 */
	public String job;
}
