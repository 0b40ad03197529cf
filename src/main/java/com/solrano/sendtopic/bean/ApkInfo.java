/*
 * Plain data holder with public fields and no behaviour of its own.
 */
package com.solrano.sendtopic.bean;

import android.graphics.drawable.Drawable;

/**
 * 安装包的图标和应用名。
 */
public class ApkInfo {
	public Drawable icon;
	public String appName;
}
