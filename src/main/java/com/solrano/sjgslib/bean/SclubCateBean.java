/*
 * Serializable category record whose three fields match the columns of t_sclubcate other than _id.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 信息分类
 */
public class SclubCateBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 分类id */
	public int cateid;
	/** 分类名称 */
	public String name;
	/** 添加时间 */
	public long addtime;
}
