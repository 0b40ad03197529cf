/*
 * Reads an integer preference by passing the context, key and default value to PrefUtil.getInt.
 */
package com.solrano.common.utils;

import android.content.Context;

import com.solrano.fleamarket.util.PrefUtil;

/**
 * 共享配置读取，交由fleamarket.util.PrefUtil处理
 */
public class UPreference {

	public static int getInt(Context context, String key, int defValue) {
		return PrefUtil.getInt(context, key, defValue);
	}
}
