/*
 * Serializable search-history entry holding an id, a keyword, how many times it was searched, and
 * when it was added.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 搜索记录
 */
public class SearchRecordBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 记录id */
	public int id;
	/** 关键字 */
	public String keyword;
	/** 搜索次数 */
	public int times;
	/** 添加时间 */
	public long addtime;
}
