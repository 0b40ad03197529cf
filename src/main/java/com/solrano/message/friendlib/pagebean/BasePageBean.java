/*
 * Common paged-reply envelope: message, page, page size, total and error type; the numbers default
 * to zero.
 */
package com.solrano.message.friendlib.pagebean;

import java.io.Serializable;

public class BasePageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String msg;
	public int page = 0;
	public int pagesize = 0;
	public int total = 0;
	/** 描述:错误类型 */
	public int errortype = 0;
}
