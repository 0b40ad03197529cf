/*
 * Carries handshake message text, defaulting to empty rather than null.
 */
package com.solrano.message.frame.service.bean;

/**
 * 握手包内容
 */
public class MessagePlus {
	public String message = "";
}
