package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 帖子
 */
public class TopicBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 帖子id */
	public int topicid;
	/** 标题 */
	public String title;
	/** 发帖人id */
	public int userid;
	/** 发帖人昵称 */
	public String nick;
	/** 发帖人头像 */
	public String headimg;
	/** 发帖人段位 */
	public int rank;
	/** 帖子类型 */
	public int cid;
	/** 发帖时间(毫秒) */
	public long credate;
	/** 最后回帖时间(毫秒) */
	public long rlydate;
	/** 内容摘要 */
	public String descrip;
	/** 地址 */
	public String addr;
	/** 置顶 */
	public int istop;
	/** 预览图 */
	public String prevpath;
	/** 预览图(多张, 逗号分隔) */
	public String newprevpath;
	/** 阅读数 */
	public int readtotal;
	/** 回帖数 */
	public int rlycount;
	/** 帖子状态 */
	public int tstate;
	/** 是否脚印 */
	public int isFoot;
}
