/*
 * One row read from the retry table: pkid, raw message, send count.
 */
package com.solrano.message.frame.service.bean;

/**
 * 待回执的消息
 */
public class QueueBean {
	public String pkid;
	public String msg;
	public int retry;
}
