/*
 * Page result for an update check: the newest version number and its download address.
 */
package com.solrano.sjgslib.pagebean;

/**
 * 软件更新
 */
public class SoftUpdatePageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 最新版本号 */
	public int newversion;
	/** 下载地址 */
	public String downurl;
}
