package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 城市(子论坛)信息
 */
public class CityInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 论坛id */
	public int forumid;
	/** 城市名称 */
	public String forumname;
	/** 专题id1 */
	public int ztid1;
	/** 专题id2 */
	public int ztid2;
	/** 商家id */
	public int busid;
	/** 首字母 */
	public String alphabet;
	/** 排序 */
	public int sort;
}
