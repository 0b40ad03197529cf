package com.solrano.login;

import com.solrano.common.json.bean.BaseUserBean;

import java.util.List;

/**
 * 验证码校验通过后的回调
 */
interface FindBackPwdCallback {
	/** 绑定手机完成 */
	void onDone(Object obj);

	/** 找回密码：读到该手机号绑定的用户 */
	void onAccountsLoaded(List<BaseUserBean> users, String code);
}
