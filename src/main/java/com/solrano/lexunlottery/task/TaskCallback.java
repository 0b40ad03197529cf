/*
 * AwardLogTask always passes null as onResult's data.
 */
package com.solrano.lexunlottery.task;

/**
 * AwardLogTask的回调: onPrepare在开始前(界面线程), runInBackground在后台线程, onResult在完成后(界面线程)。
 */
public interface TaskCallback {

	void onPrepare();

	void runInBackground();

	void onResult(Object data);
}
