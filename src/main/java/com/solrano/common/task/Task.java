/*
 * Keeps the same activity a second time, as mContext typed as Context.
 */
package com.solrano.common.task;

import android.app.Activity;
import android.content.Context;

/**
 * 后台任务，mContext为创建任务的界面
 */
public abstract class Task extends BaseAsyncTask {

	protected Context mContext;

	public Task(Activity activity) {
		super(activity);
		this.mContext = activity;
	}
}
