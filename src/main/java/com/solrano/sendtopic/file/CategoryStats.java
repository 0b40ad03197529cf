/*
 * Mutable totals for one category, filled in by FileCategoryHelper.refreshCounts.
 */
package com.solrano.sendtopic.file;

/**
 * 一个分类的文件个数和总大小。
 */
public class CategoryStats {
	public long count;
	public long size;
}
