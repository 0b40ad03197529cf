/*
 * Pushed topic with the same six fields as t_topic; strings start empty.
 */
package com.solrano.message.lexunframemessageback.bean;

import java.io.Serializable;

/**
 * 推送的帖子（精彩推送）
 */
public class TopicPushBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int sid;
	public int id;
	public String topictitle = "";
	public String topicurl = "";
	public int userid;
	public long addtime;
}
