/*
 * Data for one share action. QqShare reads title, content, url, imageUrl and appName; QzoneShare
 * uses imageList instead of imageUrl; SinaShare reads only title, content and url.
 */
package com.solrano.share.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分享信息
 */
public class ShareInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 分享界面类型：1应用内分享，2新版分享，其他为默认分享界面 */
	public int type;
	public String title = "";
	/** 分享的文字 */
	public String content = "";
	/** 分享的链接 */
	public String url = "";
	public String appName = "";
	/** 第一张图片的地址 */
	public String imageUrl = "";
	/** 全部图片的地址 */
	public ArrayList<String> imageList = new ArrayList<String>();
	/** 缩略图数据（微信分享） */
	public byte[] thumbData;
}
