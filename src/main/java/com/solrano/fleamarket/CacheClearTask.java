package com.solrano.fleamarket;

import android.app.Activity;

import com.solrano.common.task.ProgressTask;
import com.solrano.fleamarket.util.CacheCleaner;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;

/**
 * Empties the CommonUtils cache directory, the context's own cache directory and the image
 * cache directory in the background, then shows a toast.
 */
class CacheClearTask extends ProgressTask {

	public CacheClearTask(SetupAct act, Activity activity) {
		super(activity);
		this.activity = act;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);
		// The progress dialog closes before the finish toast appears.
		ToastUtil.dismissProgress();
		ToastUtil.showToastRes(activity.context,
				R.string.tips_clear_finish_tips);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String runTask(String... params) {
		CacheCleaner clear = new CacheCleaner();
		clear.clearDir(CommonUtils.getCacheDir(activity.context).getAbsolutePath());
		clear.clearDir(activity.context.getCacheDir().getAbsolutePath());
		clear.clearDir(BaseApplication.getCachePath(activity.context));
		// The result is always null.
		return null;
	}

	final SetupAct activity;

}
