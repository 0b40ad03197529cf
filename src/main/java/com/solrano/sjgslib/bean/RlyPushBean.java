package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 回复我的消息
 */
public class RlyPushBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 帖子id */
	public long topicid;
	/** 回帖id */
	public long replyid;
	/** 回复人id */
	public int act_userid;
	/** 回复人昵称 */
	public String nick;
	/** 回复人头像 */
	public String headimg;
	/** 回复内容 */
	public String act_content;
	/** 被回复的内容 */
	public String quote_content;
	/** 1回复我的帖子 其他回复我的回帖 */
	public int flag;
	/** 回复时间(毫秒) */
	public long writetime;
}
