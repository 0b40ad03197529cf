/*
 * Serializable result holder. list starts as an empty ArrayList, so a new object's list is
 * non-null.
 */
package com.solrano.fleamarket.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 签到结果: 错误类型、提示和奖励明细
 */
public class SignBean implements Serializable {
	public int errortype = 0;
	public String msg = "";
	public List<SignItemBean> list = new ArrayList<SignItemBean>();
}
