package com.solrano.lexunlottery.widget;

/**
 * 转盘停止的监听器
 */
public interface WheelEndListener {
	/**
	 * 转盘停在指定的位置后调用
	 */
	void onSpinEnd();
}
