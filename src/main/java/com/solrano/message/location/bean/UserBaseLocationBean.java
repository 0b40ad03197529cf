/*
 * Serializable result holder; list has no default and stays null until assigned, while msg starts
 * empty.
 */
package com.solrano.message.location.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 附近的人接口的结果
 */
public class UserBaseLocationBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<NearUserBean> list;
	public String msg = "";
}
