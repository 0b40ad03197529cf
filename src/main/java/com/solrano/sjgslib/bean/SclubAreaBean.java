/*
 * Serializable area record linking an area id and name to its club and forum ids.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 俱乐部分区
 */
public class SclubAreaBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 俱乐部id */
	public int clubid;
	/** 分区id */
	public int areaid;
	/** 分区名称 */
	public String areaname;
	/** 论坛id */
	public int forumid;
}
