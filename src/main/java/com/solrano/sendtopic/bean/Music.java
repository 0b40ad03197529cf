/*
 * Plain value holder with public fields, set once by the constructor.
 */
package com.solrano.sendtopic.bean;

/**
 * 软件/游戏分类项：名称、分类id和图标。
 */
public class Music {
	public String name;
	public int id;
	public int iconRes;

	public Music(String name, int id, int iconRes) {
		this.name = name;
		this.id = id;
		this.iconRes = iconRes;
	}
}
