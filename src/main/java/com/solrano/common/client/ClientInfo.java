/*
 * Process-wide holders for the product id, version code and channel id. Each stays null until its
 * setter runs; later calls overwrite it, with no locking.
 */
package com.solrano.common.client;

/**
 * 客户端信息：产品id、版本号、渠道号
 */
public class ClientInfo {

	private static String productId = null;
	private static String versionCode = null;
	private static String channelId = null;

	public static void setProductId(String id) {
		productId = id;
	}

	public static String getProductId() {
		return productId;
	}

	public static void setVersionCode(String code) {
		versionCode = code;
	}

	public static String getVersionCode() {
		return versionCode;
	}

	public static void setChannelId(String id) {
		channelId = id;
	}

	public static String getChannelId() {
		return channelId;
	}
}
