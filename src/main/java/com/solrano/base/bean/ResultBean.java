package com.solrano.base.bean;

import java.io.Serializable;

/**
 * 服务器返回的基本结果: result 为 1 表示成功, msg 为提示
 */
public class ResultBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public int result;
	public String msg;
}
