/*
 * Maps AsyncTask's hooks onto runTask and onTaskDone and adds start for parallel execution.
 */
package com.solrano.common.task;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * 后台任务：runTask在后台线程执行，其结果交给主线程的onTaskDone
 */
public abstract class BaseTask extends BaseAsyncTask {

	public BaseTask(Activity activity) {
		super(activity);
	}

	protected abstract String runTask(String... params);

	protected void onTaskDone(String result) {
	}

	@Override
	protected String doInBackground(String... params) {
		return runTask(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onTaskDone(result);
	}

	/**
	 * 在线程池中开始执行
	 */
	public void start(String... params) {
		// Running on the thread pool lets tasks overlap instead of queuing serially. Like any
		// AsyncTask, an instance can be started only once.
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
