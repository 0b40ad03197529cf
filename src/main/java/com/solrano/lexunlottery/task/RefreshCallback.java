package com.solrano.lexunlottery.task;

/**
 * RefreshHelper的回调
 */
public interface RefreshCallback {

	/** 刷新完成 */
	void onSuccess();

	/** 刷新被取消 */
	void onFailure();
}
