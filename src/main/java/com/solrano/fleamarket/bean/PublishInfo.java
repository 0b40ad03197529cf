/*
 * Serializable holder for one post to be published, with public fields and no methods. Numbers
 * default to 0 and text to empty strings, so a new object holds no null strings.
 */
package com.solrano.fleamarket.bean;

import java.io.Serializable;

/**
 * 一条待发布的交易帖: 草稿箱(fleamarket_topic)的一行, 也是发送队列里文章的主题
 */
public class PublishInfo implements Serializable {
	public int id = 0;
	public int userid = 0;
	public int forumid = 0;
	public int cid = 0;
	public int cateid = 0;
	public int ztid = 0;
	public String title = "";
	public String content = "";
	public String province = "";
	public String city = "";
	public String district = "";
	public String location = "";
	public double lat = 0;
	public double lon = 0;
	public String phone = "";
	public String qq = "";
	public double price = 0;
	public String salary = "";
	public int status = 0;

	/* 上传后的附件 */
	public String exid = "";
	/**
	 * Together with exid, these fields describe one attachment after upload.
	 */
	public String prevpath = "";
	public String actpath = "";
	public String fileext = "";
	public String filesize = "";
	public String filetitle = "";
}
