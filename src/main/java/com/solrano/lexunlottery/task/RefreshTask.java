/*
 * Adds nothing to LogLoadTask beyond its name.
 */
package com.solrano.lexunlottery.task;

import android.app.Activity;

/**
 * 下拉刷新任务, 同LogLoadTask
 */
public class RefreshTask extends LogLoadTask {

	public RefreshTask(Activity activity) {
		super(activity);
	}
}
