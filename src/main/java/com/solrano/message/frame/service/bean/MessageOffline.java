/*
 * Carries the offline notice text, empty rather than null by default.
 */
package com.solrano.message.frame.service.bean;

/**
 * 下线通知（账号在别处登录）
 */
public class MessageOffline {
	public String message = "";
}
