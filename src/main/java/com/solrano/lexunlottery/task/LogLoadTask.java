/*
 * Wraps a TaskCallback2 in an AsyncTask that ends a pull-to-refresh list's refreshing state when
 * it finishes or is cancelled. The setters return this so calls can be chained before execute. The
 * callback and refresh view must be set before execute, because the lifecycle methods read them.
 * On success onFinish runs before onConfirm; on cancellation only onCancel runs.
 */
package com.solrano.lexunlottery.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 下拉刷新任务: 后台执行回调的runInBackground, 完成后结束下拉刷新的状态, 再通知回调(onFinish、onConfirm)。<br>
 * RefreshTask、PullToRefreshTask、RefreshHelper 都交由它完成。
 */
public class LogLoadTask extends AsyncTask<Void, Void, Void> {

	private Context context;
	private PullToRefreshListView refreshView;
	private TaskCallback2 callback;

	public LogLoadTask(Activity activity) {
		super();
		this.context = activity;
	}

	public LogLoadTask setActivity(Activity activity) {
		this.context = activity;
		return this;
	}

	public LogLoadTask setContext(Context context) {
		this.context = context;
		return this;
	}

	public LogLoadTask setRefreshView(PullToRefreshListView refreshView) {
		this.refreshView = refreshView;
		return this;
	}

	public LogLoadTask setCallback(TaskCallback2 callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * Alias of setCallback.
	 */
	public LogLoadTask setListener(TaskCallback2 callback) {
		return setCallback(callback);
	}

	/**
	 * 同execute()
	 */
	public void exec() {
		execute();
	}

	/**
	 * 同execute()
	 */
	public void startTask() {
		execute();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (callback != null) {
			callback.onStart();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Exceptions from runInBackground are printed and swallowed, so onFinish and onConfirm
		// still run after a failed load.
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
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// onRefreshComplete is called before the callbacks, so the refresh header is already
		// closing when they update the list.
		if (refreshView != null) {
			refreshView.onRefreshComplete();
		}
		if (callback != null) {
			callback.onFinish();
			callback.onConfirm();
		}
	}

	/**
	 * A cancelled task skips onPostExecute, so this path must also close the refresh header.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (refreshView != null) {
			refreshView.onRefreshComplete();
		}
		if (callback != null) {
			callback.onCancel();
		}
	}
}
