package com.solrano.fleamarket.adapter;

/**
 * 错误消息返回值监听器
 */
public interface ErrorMessageListener {
	/**
	 * 错误返回
	 * @param message 错误消息
	 */
	public void onError(String message);
}
