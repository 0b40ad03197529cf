/*
 * Receives the result object of a background request; its concrete type depends on which request
 * produced it.
 */
package com.solrano.login.request;

/**
 * 请求结果的监听，在主线程调用
 */
public interface RequestListener {
	void onResult(Object result);
}
