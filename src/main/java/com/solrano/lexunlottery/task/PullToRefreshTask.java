/*
 * Adapts a two-step PullToRefreshWork to LogLoadTask. The configuration calls forward to the
 * wrapped task, and exec installs a callback whose onFinish calls doWorking and then onCompleted
 * on the UI thread. No background work is supplied, so the task only closes the list's refresh
 * state and runs the work.
 */
package com.solrano.lexunlottery.task;

import android.app.Activity;
import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 下拉刷新任务, 由LogLoadTask完成: 刷新结束后在界面线程调用doWorking, 然后onCompleted。
 */
public class PullToRefreshTask {

	/**
	 * 刷新要做的工作
	 */
	public interface PullToRefreshWork {
		void doWorking();

		void onCompleted();
	}

	private final LogLoadTask task;
	private PullToRefreshWork work;

	public PullToRefreshTask(Activity activity) {
		task = new LogLoadTask(activity);
	}

	public PullToRefreshTask setContext(Context context) {
		task.setContext(context);
		return this;
	}

	public PullToRefreshTask setPullToRefreshListView(PullToRefreshListView listView) {
		task.setRefreshView(listView);
		return this;
	}

	public PullToRefreshTask setListener(PullToRefreshWork work) {
		this.work = work;
		return this;
	}

	/**
	 * The work field is read only when the task finishes, so a listener set after exec is still
	 * used. exec works once, because the wrapped AsyncTask can execute only once.
	 */
	public void exec() {
		task.setCallback(new TaskCallback2() {
			@Override
			public void onFinish() {
				if (work != null) {
					work.doWorking();
					work.onCompleted();
				}
			}
		}).execute();
	}
}
