/*
 * Runs a Job on AsyncTask's background thread and reports to its TaskListener on the main thread:
 * onStart first, then onSuccess or onError with a caught StatisticsException, or onCancel. On
 * completion it removes its id from the manager's task map.
 */
package com.zenritro.statistics.core.task;

import android.os.AsyncTask;

import com.solrano.common.util.DebugLog;
import com.zenritro.statistics.exception.StatisticsException;


class ManagedTask extends AsyncTask<Object, Object, Object> {
	private StatisticsException error = null;
	private final TaskListener callback;
	private final Job worker;
	private final String taskId;
	final TaskManager manager;

	ManagedTask(TaskManager manager, TaskListener callback, Job worker,
			String taskId) {
		this.manager = manager;
		this.callback = callback;
		this.worker = worker;
		this.taskId = taskId;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Object doInBackground(Object... params) {
		Object result = null;
		try {
			result = this.worker.run(params);
		} catch (StatisticsException e) {
			DebugLog.log(e);
			this.error = e;
		} catch (OutOfMemoryError error) {
			DebugLog.log(error);
		}
		return result;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		this.callback.onCancel();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		if (this.error == null) {
			this.callback.onSuccess(result);
		} else {
			this.callback.onError(this.error);
			// Cleared after reporting so the field no longer holds the exception.
			this.error = null;
		}

		this.manager.tasks.remove(this.taskId);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.callback.onStart();
	}
}
