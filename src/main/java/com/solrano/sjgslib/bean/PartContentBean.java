package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 帖子内容片段
 */
public class PartContentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 片段类型 1文字 3图片 5表情 ... */
	public int parttype;
	/** 文字内容 */
	public String msg;
	/** 图片地址或表情名 */
	public String img;
	/** 链接地址 */
	public String url;
	/** 宽 */
	public int width;
	/** 高 */
	public int height;
	/** 大小 */
	public int size;
}
