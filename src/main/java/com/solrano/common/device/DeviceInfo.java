/*
 * Holds a device id set elsewhere; null becomes empty, and getImei returns the same value.
 */
package com.solrano.common.device;

/**
 * 设备信息：设备号（IMEI）
 */
public class DeviceInfo {

	private static String deviceId = "";

	public static void setDeviceId(String id) {
		deviceId = id == null ? "" : id;
	}

	public static String getDeviceId() {
		return deviceId;
	}

	public static String getImei() {
		return deviceId;
	}
}
