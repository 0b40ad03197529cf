package com.solrano.message.config;

/**
 * 消息模块的缓存配置
 */
public class MessageConfig {
	/** 对象缓存、地图截图等缓存文件所在的子目录 */
	public static String CacheDirs = "msgcache";
}
