/*
 * AsyncTask adapter that forwards its three stages to an optional TaskCallback; with no callback,
 * each stage does nothing.
 */
package com.solrano.sendtopic.task;

import android.os.AsyncTask;

/**
 * 在后台线程执行 TaskCallback.doInBackground，前后的步骤在主线程。
 */
public class BackgroundTask extends AsyncTask<Object, Object, Object> {
	private TaskCallback callback;

	public BackgroundTask setCallback(TaskCallback callback) {
		this.callback = callback;
		return this;
	}

	@Override
	protected void onPreExecute() {
		if (callback != null) {
			callback.onPreExecute();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		if (callback != null) {
			callback.doInBackground();
		}
		// Passes the first execute argument through unchanged as the result; for example,
		// execute(7) leads to onPostExecute(7), and execute() leads to onPostExecute(null).
		return params != null && params.length > 0 ? params[0] : null;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (callback != null) {
			callback.onPostExecute(result);
		}
	}
}
