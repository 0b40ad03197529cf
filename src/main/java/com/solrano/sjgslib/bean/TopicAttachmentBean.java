package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 帖子附件(草稿附件)
 */
public class TopicAttachmentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 附件id */
	public int id;
	/** 所属草稿id */
	public int draftid;
	/** 附件标题 */
	public String title;
	/** 本地路径 */
	public String localurl;
	/** 上传后的实际地址 */
	public String httpurl;
	/** 上传后的预览地址 */
	public String httpprevurl;
	/** 上传后的资源id */
	public int exrid;
	/** 文件扩展名 */
	public String exfiletype;
	/** 文件大小 */
	public long filesize;
	/** 已上传大小 */
	public long uploadsize;
	/** 状态 1上传中 2已上传 3上传失败 */
	public int status;
	/** 是否显示 */
	public int isshow;
	/** 添加时间 */
	public long addtime;
}
