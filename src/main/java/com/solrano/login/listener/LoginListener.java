/*
 * Start and finish notifications for a login request, as fired by LoginTask and QuickLoginTask.
 */
package com.solrano.login.listener;

/**
 * 登录过程的监听：开始登录时调用onStart，登录结束时以LoginJsonBean（出错时可能为null）调用onResult
 */
public interface LoginListener {
	void onStart();

	void onResult(Object result);
}
