/*
 * Stores the context in AppConfig, then reads the channel through CommonUtils. A null context
 * skips both steps.
 */
package com.solrano.common.app;

import android.content.Context;

import com.solrano.common.config.AppConfig;
import com.solrano.lexunlottery.util.CommonUtils;

/**
 * 公共模块初始化：保存应用上下文、读取渠道号
 */
public class AppInitializer {

	public static void init(Context context) {
		if (context == null) {
			return;
		}
		AppConfig.setContext(context);
		CommonUtils.getChannel(context);
	}
}
