package com.solrano.sendtopic.bean;

import java.io.Serializable;

/**
 * 文件管理中的一个文件。
 */
public class CFileM implements Serializable {
	private static final long serialVersionUID = 1L;

	public int fileid;
	/** 文件完整路径 */
	public String filepathandName;
	public String filePath;
	/** 预览图路径 */
	public String prevpath;
	/** 所在目录 */
	public String dirPath;
	/** 文件类型：3 图片，4 文档，5 压缩包，6 安装包 */
	public int ftype;
	public int flag;
	/** 修改时间 */
	public long credate;
	public long size;
}
