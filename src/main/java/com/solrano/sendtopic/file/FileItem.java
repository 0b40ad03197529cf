/*
 * Plain record of one directory entry, filled in by FileScanner.listFiles.
 */
package com.solrano.sendtopic.file;

/**
 * 列表中的一个文件或目录。
 */
public class FileItem {
	public long id;
	public String path;
	public String name;
	public long size;
	/** 修改时间 */
	public long dateModified;
}
