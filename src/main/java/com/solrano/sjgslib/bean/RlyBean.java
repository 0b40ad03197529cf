package com.solrano.sjgslib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 回帖
 */
public class RlyBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 回帖id */
	public int rid;
	/** 帖子id */
	public int topicid;
	/** 回帖人id */
	public int userid;
	/** 回帖人昵称 */
	public String nick;
	/** 回帖人头像 */
	public String headimg;
	/** 回帖人段位 */
	public int userrank;
	/** 回帖ip */
	public String ip;
	/** 回帖时间(毫秒) */
	public long rlydate;
	/** 得分 */
	public int score;
	/** 回帖内容 */
	public List<PartContentBean> contentlist;
}
