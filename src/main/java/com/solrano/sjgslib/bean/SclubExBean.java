package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 分类信息帖的扩展信息
 */
public class SclubExBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 价格 */
	public double price;
	/** 薪水 */
	public String salary;
	/** 电话 */
	public String phone;
	/** qq */
	public String qq;
	/** 地址 */
	public String addr;
	/** 经度 */
	public double lng;
	/** 纬度 */
	public double lat;
}
