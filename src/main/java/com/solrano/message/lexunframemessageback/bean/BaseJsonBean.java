/*
 * Base of the result beans; result starts at 0 and msg starts empty until they are set.
 */
package com.solrano.message.lexunframemessageback.bean;

import java.io.Serializable;

/**
 * 接口返回的基本结果：result为1表示成功，msg为提示信息
 */
public class BaseJsonBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int result = 0;
	public String msg = "";
}
