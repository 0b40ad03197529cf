/*
 * Fields mapped from JSON; pkid stays null when absent, unlike the empty-string defaults.
 */
package com.solrano.message.frame.service.bean;

/**
 * 与消息服务器往来的一行数据：cmd为命令，jsonmessage为命令的内容（json文本），pkid为消息编号（回执用）
 */
public class SocketMessage {
	public String cmd = "";
	public int userid;
	public String jsonmessage = "";
	public String pkid;
}
