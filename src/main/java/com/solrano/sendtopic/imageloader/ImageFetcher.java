package com.solrano.sendtopic.imageloader;

/**
 * 在后台线程取得 key 对应的图标：安装包返回 ApkInfo，其它返回 Bitmap，取不到时为 null。
 */
public interface ImageFetcher {
	public Object fetch(String key);
}
