package com.solrano.clientaward.jsonbean;

import java.io.Serializable;

/**
 * 抽奖接口返回的基本结果: result 为 1 表示成功, -10 表示需先绑定手机, 其他为失败, msg 为提示
 */
public class BaseJsonBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public int result;
	public String msg;
}
