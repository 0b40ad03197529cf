/*
 * Adds no behavior to BaseTask; only the type differs.
 */
package com.solrano.common.task;

import android.app.Activity;

/**
 * 带进度提示的后台任务，提示框由调用方显示和关闭
 */
public abstract class ProgressTask extends BaseTask {

	public ProgressTask(Activity activity) {
		super(activity);
	}
}
