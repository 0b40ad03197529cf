package com.solrano.fleamarket;

import android.os.AsyncTask;

import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;

/**
 * Pull-to-refresh reload. A non-null result means online: the list reloads after the refresh view
 * finishes.
 */
class LoadTopicTask extends AsyncTask<Void, Void, String[]> {
	final HotTopicAct activity;

	LoadTopicTask(HotTopicAct act) {
		super();
		activity = act;
	}

	protected void finishLoad(String[] result) {
		activity.refreshList.onRefreshComplete();
		// The reload and the toast touch views, so they run here on the main thread.
		if (result != null) {
			activity.resetLoadState();
			activity.loadTopics(true);
		} else {
			ToastUtil.showToastRes(activity.context,
					R.string.tips_network_error);
		}
		super.onPostExecute(result);
	}

	protected String[] fetchData(Void[] params) {
		try {
			if (CommonUtils.isNetworkAvailable(activity.context)) {
				// A fixed 600 ms pause runs on the worker thread before the reload.
				Thread.sleep(600L);
				return new String[0];
			}
		} catch (Exception exception) {
			// Exceptions are printed and swallowed, so onPostExecute always runs finishLoad.
			exception.printStackTrace();
		}
		return null;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		return fetchData(params);
	}

	@Override
	protected void onPostExecute(String[] result) {
		finishLoad(result);
	}
}
