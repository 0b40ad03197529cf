/*
 * Holds the status fields that every page result type shares; each subclass adds only its own
 * payload.
 */
package com.solrano.sjgslib.pagebean;

import java.io.Serializable;

/**
 * 所有页面数据的基类：errortype 为 0 表示成功，msg 为服务器返回的提示
 */
public class BasePageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public int errortype;
	public String msg;

	public BasePageBean() {
	}
}
