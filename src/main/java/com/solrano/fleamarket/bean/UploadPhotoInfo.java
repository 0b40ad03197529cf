/*
 * One picked image and its upload result; filepath and bitmap come from the constructor.
 * PhotoGridAdapter draws the add button instead of a thumbnail for an entry with a null filepath.
 */
package com.solrano.fleamarket.bean;

import android.graphics.Bitmap;

/**
 * 发布页选中的一张图片; 上传后带回附件的id、预览地址和原图地址
 */
public class UploadPhotoInfo {
	public int type = 0;
	public String filepath;
	public Bitmap bitmap;

	public int exid;
	public String prevpath = "";
	public String actpath = "";
	public String ext = "";
	public long filesize;
	public String filetitle = "";

	public UploadPhotoInfo(int type, String filepath, Bitmap bitmap) {
		this.type = type;
		this.filepath = filepath;
		this.bitmap = bitmap;
	}
}
