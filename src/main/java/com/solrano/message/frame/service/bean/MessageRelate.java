/*
 * Holds friend-relation prompt text in msg, empty until set.
 */
package com.solrano.message.frame.service.bean;

/**
 * 好友关系提示
 */
public class MessageRelate {
	public String msg = "";
}
