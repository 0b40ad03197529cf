/*
 * Reads the SIM subscriber id through TelephonyManager.
 */
package com.solrano.common.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.solrano.common.util.DebugLog;

/**
 * 设备相关信息
 */
public class DeviceUtil {

	/**
	 * SIM卡的IMSI，取不到时返回空串
	 */
	public static String getIMSI(Context context) {
		String imsi = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imsi = tm.getSubscriberId();
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		// A missing service, a denied permission or any other exception all yield an empty string,
		// never null.
		return imsi == null ? "" : imsi;
	}
}
