/*
 * Starts ManagedTasks keyed by a string id and keeps the running ones in a concurrent map, so only
 * one task per id is tracked at a time.
 */
package com.zenritro.statistics.core.task;

import android.os.AsyncTask;

import java.util.concurrent.ConcurrentHashMap;

public class TaskManager {
	// 维护一个map(任务ID, 异步任务对象)。
	ConcurrentHashMap<String, AsyncTask> tasks = new ConcurrentHashMap<String, AsyncTask>();

	protected <Param, Progress, Result> void execute(int taskId,
			TaskListener<Result> listener, Job<Param, Result> job,
			Param... params) {
		execute(String.valueOf(taskId), listener, job, params);
	}

	public void cancel2(String taskId) {
		if (tasks.containsKey(taskId)) {
			@SuppressWarnings("rawtypes")
			AsyncTask t = tasks.get(taskId);
			t.cancel(true);
			tasks.remove(taskId);
		}
	}

	protected <Param, Progress, Result> void execute(String taskId,
			TaskListener<Result> listener, Job<Param, Result> job,
			Param... params) {
		if (listener != null && taskId != null) {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			AsyncTask t = new ManagedTask(this,
					listener, job, taskId);

			// An earlier task with the same id is cancelled and dropped before the new one is
			// stored, so the new call replaces it.
			cancel2(taskId);

			this.tasks.put(String.valueOf(taskId), t);

			t.execute(params);
		}
	}
}
