package com.solrano.fleamarket.adapter;

/**
 * 异常显示处理控件<br/>
 * 封装异常显示代码，以便外部定制异常显示方式
 * 
 */
public interface ErrorReporter {
	/**
	 * 调用包含的控件组件来执行显示错误的处理
	 * 
	 * @param message
	 *            错误消息
	 */
	void showError(String message);
}
