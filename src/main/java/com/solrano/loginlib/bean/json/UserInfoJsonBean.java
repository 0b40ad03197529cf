/*
 * Profile reply: status fields from BaseJsonBean plus a nested Info with the user's data, as
 * fetched by UserInfoRequest.getUserInfo.
 */
package com.solrano.loginlib.bean.json;

import com.solrano.common.json.bean.BaseJsonBean;

/**
 * 用户资料接口的返回结果
 */
public class UserInfoJsonBean extends BaseJsonBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Null in the error beans that PasswordRequest.post builds, since those are created without a
	 * payload.
	 */
	public Info info;

	public static class Info implements java.io.Serializable {

		private static final long serialVersionUID = 1L;

		public int userid;
		public String nick = "";
		/** 头像地址 */
		public String userface = "";
		/** 石头数 */
		public long stone;
		/** 个性签名 */
		public String memo = "";
		/** 绑定的手机号，未绑定时为空 */
		public String phone = "";
		/** 1表示账号尚未设置密码，修改密码时无需输入原密码 */
		public int pwdmode;
	}
}
