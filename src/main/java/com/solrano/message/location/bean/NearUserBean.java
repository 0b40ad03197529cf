/*
 * Serializable record of one nearby user; the text fields default to empty strings, and userid and
 * dis default to zero.
 */
package com.solrano.message.location.bean;

import java.io.Serializable;

/**
 * 附近的人：dis为距离（米）
 */
public class NearUserBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int userid;
	public String headimg = "";
	public String unick = "";
	public String usign = "";
	public double dis;
	public String sex = "";
}
