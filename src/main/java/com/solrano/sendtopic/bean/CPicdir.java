/*
 * Row of the album table, filled in by FileDbHelper.queryPicDirs.
 */
package com.solrano.sendtopic.bean;

/**
 * 一个相册（含图片的目录）。
 */
public class CPicdir {
	public String dirpath;
	public String dirshortname;
	/** 封面图片 */
	public String prevpath;
	/** 图片数 */
	public int nums;
	public int newnum;
}
