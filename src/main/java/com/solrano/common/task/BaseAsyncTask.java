/*
 * Stores the creating Activity for subclasses; tasks take String params and a String result.
 */
package com.solrano.common.task;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * 后台任务的基类，子类实现doInBackground，结果在onPostExecute中处理
 */
public abstract class BaseAsyncTask extends AsyncTask<String, Void, String> {

	protected Activity activity;

	public BaseAsyncTask(Activity activity) {
		this.activity = activity;
	}
}
