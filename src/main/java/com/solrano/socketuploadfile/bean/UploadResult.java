package com.solrano.socketuploadfile.bean;

import java.io.Serializable;

/**
 * 上传状态回调的数据。uploadstate：1 上传中，2 单个文件上传完成，3 单个文件上传失败，5 网络错误，7 全部上传完成。
 */
public class UploadResult implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 上传状态 */
	public int uploadstate;
	/** 调用方给出的文件标识 */
	public String key;
	/** 本地文件路径 */
	public String localpath;
	/** 文件大小 */
	public long filesize;
	/** 已上传大小 */
	public long uploadsize;
	/** 上传速度（字节/秒） */
	public long speed;
	/** 已用时间（秒） */
	public int time;
	/** 1 成功，-1 失败，0 未结束 */
	public int isok;
	/** 服务器返回的资源id */
	public int exrid;
	/** 服务器上的文件地址 */
	public String actpath;
	/** 服务器上的预览地址 */
	public String prevpath;
}
