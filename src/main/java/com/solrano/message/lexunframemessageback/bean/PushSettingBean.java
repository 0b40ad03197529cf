/*
 * A single message-receive setting. blackitemno has no column in t_push_setting, so it stays 0 on
 * beans read by `PushSettingDao`.
 */
package com.solrano.message.lexunframemessageback.bean;

import java.io.Serializable;

/**
 * 对某个用户消息的接收设置：0 不接收（屏蔽），1 接收但不提示
 */
public class PushSettingBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int userid;
	public int objuserid;
	public String objnick = "";
	public String objface = "";
	public int state;
	/** 在黑名单中时为黑名单的编号，否则为0 */
	public int blackitemno;
}
