/*
 * Runs AppInitializer.init, then CommonUtils.getCacheDir, both with the same context.
 */
package com.solrano.common.cache;

import android.content.Context;

import com.solrano.common.app.AppInitializer;
import com.solrano.lexunlottery.util.CommonUtils;

/**
 * 缓存初始化：建立应用的数据目录和缓存目录
 */
public class CacheHelper {

	public static void init(Context context) {
		AppInitializer.init(context);
		CommonUtils.getCacheDir(context);
	}
}
