/*
 * Only an enum; FileCategoryHelper.getSortOrder maps each value to a media-store sort order.
 */
package com.solrano.sendtopic.file;

/**
 * 文件排序方式。
 */
public class FileSortHelper {
	public enum SortMethod {
		name, size, date, type
	}
}
