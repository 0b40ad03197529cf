/*
 * Runs a TaskCallback through an AsyncTask: onPrepare before the work, runInBackground on the
 * worker thread, then onResult with the returned value. doInBackground always returns null, so
 * onResult always receives null, and a null callback turns every step into a no-op.
 */
package com.solrano.lexunlottery.task;

import android.os.AsyncTask;

/**
 * 在后台线程执行回调的runInBackground, 前后在界面线程调用onPrepare与onResult。
 */
public class AwardLogTask extends AsyncTask<Void, Void, Object> {

	private TaskCallback callback;

	public AwardLogTask() {
		super();
	}

	public AwardLogTask setCallback(TaskCallback callback) {
		this.callback = callback;
		return this;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (callback != null) {
			callback.onPrepare();
		}
	}

	@Override
	protected Object doInBackground(Void... params) {
		try {
			if (callback != null) {
				callback.runInBackground();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
