/*
 * Coordinates plus an address that defaults to empty rather than null.
 */
package com.solrano.message.frame.service.bean;

/**
 * 上报给消息服务器的位置
 */
public class MessageLocation {
	public double latitude;
	public double longitude;
	public String address = "";
}
