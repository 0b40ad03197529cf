/*
 * Passes the context straight to CommonUtils.getChannel and returns its channel string unchanged.
 */
package com.solrano.common.util;

import android.content.Context;

import com.solrano.lexunlottery.util.CommonUtils;

/**
 * 渠道号，交由CommonUtils读取
 */
public class ChannelUtil {

	public static String getChannel(Context context) {
		return CommonUtils.getChannel(context);
	}
}
