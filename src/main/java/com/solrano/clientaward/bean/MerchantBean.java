/*
 * A partner merchant's name and logo address, listed in AwardLogJsonBean.merchants.
 */
package com.solrano.clientaward.bean;

import java.io.Serializable;

/**
 * 合作商家
 */
public class MerchantBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 商家名称 */
	public String name;
	/** 商家图标地址 */
	public String logo;
}
