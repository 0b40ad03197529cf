/*
 * Holds session tip text in tips, empty until set.
 */
package com.solrano.message.frame.service.bean;

/**
 * 会话提示
 */
public class MessageTips {
	public String tips = "";
}
