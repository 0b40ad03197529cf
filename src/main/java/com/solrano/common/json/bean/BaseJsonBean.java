/*
 * Base for server replies; a reply without errortype keeps the default 0.
 */
package com.solrano.common.json.bean;

import java.io.Serializable;

/**
 * 接口返回的基本结果：errortype为0表示成功，msg为提示信息
 */
public class BaseJsonBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public int errortype;
	public String msg = "";
}
