/*
 * Drives a LogLoadTask that has no background work and maps its outcome to a RefreshCallback: a
 * normal finish calls onSuccess, and a cancellation calls onFailure.
 */
package com.solrano.lexunlottery.task;

import android.app.Activity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 下拉刷新辅助类, 由LogLoadTask完成, 结果通过RefreshCallback通知。
 */
public class RefreshHelper {

	private final LogLoadTask task;
	private RefreshCallback callback;

	public RefreshHelper(Activity activity) {
		task = new LogLoadTask(activity);
	}

	public RefreshHelper setActivity(Activity activity) {
		task.setActivity(activity);
		return this;
	}

	public RefreshHelper setListView(PullToRefreshListView listView) {
		task.setRefreshView(listView);
		return this;
	}

	public RefreshHelper setCallback(RefreshCallback callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * Calling start a second time throws IllegalStateException, because the single wrapped
	 * AsyncTask can be executed only once.
	 */
	public void start() {
		task.setCallback(new TaskCallback2() {
			@Override
			public void onFinish() {
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onCancel() {
				if (callback != null) {
					callback.onFailure();
				}
			}
		}).execute();
	}
}
