/*
 * Per-user message option for one group, with the same three fields as t_group_setting.
 */
package com.solrano.message.lexunframemessageback.bean;

import java.io.Serializable;

/**
 * 群消息设置：0 接收并提示，1 接收不提示，2 不接收
 */
public class GroupChatSettingBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int groupid;
	public int userid;
	public int msgoption;
}
