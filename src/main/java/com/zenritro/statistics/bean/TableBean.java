/*
 * Serializable holder for a titled table of string rows plus a count, all set once by the
 * constructor.
 */
package com.zenritro.statistics.bean;

import java.io.Serializable;

public class TableBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String[][] rows; // 表格数据
	public String title; // 表格题目
	public int count;

	public TableBean(String[][] stats, String title, int count) {
		this.rows = stats;
		this.title = title;
		this.count = count;
	}
}
