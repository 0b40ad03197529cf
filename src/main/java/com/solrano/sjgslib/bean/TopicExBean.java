/*
 * Serializable attachment of a posted topic: id, title, file type and size, plus preview and
 * actual addresses.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 帖子附件
 */
public class TopicExBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 附件id */
	public int exid;
	/** 附件标题 */
	public String title;
	/** 文件扩展名 */
	public String exfiletype;
	/** 文件大小 */
	public int filesize;
	/** 预览地址 */
	public String prevpath;
	/** 实际地址 */
	public String actpath;
}
