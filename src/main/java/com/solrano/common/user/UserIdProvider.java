/*
 * Returns AppConfig.userId as text, and the product id and version code held by ClientInfo. Each
 * value reflects whatever was last set there.
 */
package com.solrano.common.user;

import com.solrano.common.client.ClientInfo;
import com.solrano.common.config.AppConfig;

/**
 * 提供当前用户id以及客户端的产品id、版本号
 */
public class UserIdProvider {

	/** 当前登录用户id，未登录为"0" */
	public static String getUserId() {
		return String.valueOf(AppConfig.userId);
	}

	/** 产品id，未设置时为null */
	public static String getServiceId() {
		return ClientInfo.getProductId();
	}

	/** 版本号，未设置时为null */
	public static String getVersionCode() {
		return ClientInfo.getVersionCode();
	}
}
