/*
 * Login reply: the base status fields plus the returned user records.
 */
package com.solrano.common.json.bean;

import java.util.List;

/**
 * 登录结果，userlist为登录的用户（手机号对应多个账号时有多条）
 */
public class LoginJsonBean extends BaseJsonBean {

	private static final long serialVersionUID = 1L;

	public List<BaseUserBean> userlist;
}
