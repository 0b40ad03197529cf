/*
 * Renames the BaseTask hooks: runTask forwards to runInBackground, and onTaskDone forwards to
 * onFinished. Subclasses implement runInBackground and may override onFinished.
 */
package com.solrano.common.task;

import android.app.Activity;

/**
 * 界面发起的后台任务：runInBackground在后台线程执行，其结果交给主线程的onFinished
 */
public abstract class BaseActivityTask extends BaseTask {

	public BaseActivityTask(Activity activity) {
		super(activity);
	}

	protected abstract String runInBackground(String... params);

	protected void onFinished(String result) {
	}

	@Override
	protected String runTask(String... params) {
		return runInBackground(params);
	}

	@Override
	protected void onTaskDone(String result) {
		onFinished(result);
	}
}
