/*
 * Plain pair of type id and display name; TypeMenuAdapter shows the name.
 */
package com.solrano.sendtopic.bean;

/**
 * 帖子类型：类型id（cid）和名称。
 */
public class ArticleType {
	public int type_id;
	public String name;

	public ArticleType(int type_id, String name) {
		this.type_id = type_id;
		this.name = name;
	}
}
