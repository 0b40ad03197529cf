/*
 * Callback contract for a login flow: either the user cancelled, or the login finished with a
 * result object.
 */
package com.solrano.login.callback;

/**
 * 登录结果回调：登录取消时调用onCancel，登录结束时以LoginJsonBean（出错时可能为null）调用onResult
 */
public interface LoginCallback {
	void onCancel();

	void onResult(Object result);
}
