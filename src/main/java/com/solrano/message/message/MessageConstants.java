/*
 * Static settings: a cache path that stays null until assigned, and a client package name.
 */
package com.solrano.message.message;

public class MessageConstants {	
	public static String cachePath = null;	
	public static String clientPackage = "com.solrano.clientlexun";
}
