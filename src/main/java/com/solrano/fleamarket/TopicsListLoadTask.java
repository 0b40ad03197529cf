package com.solrano.fleamarket;

import android.os.AsyncTask;

import com.solrano.common.util.NetworkUtil;
import com.solrano.fleamarket.util.ToastUtil;

/**
 * Reload task for the topic list. doInBackground only pauses; null means offline. Exceptions are
 * only logged, so onPostExecute runs after every attempt.
 */
class TopicsListLoadTask extends AsyncTask<Void, Void, String[]> {
	final TopicsListAct activity;
	TopicsListLoadTask(TopicsListAct activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPostExecute(String[] result) {
		activity.refreshList.onRefreshComplete();
		// The reload and the toast touch views, so they run here on the main thread.
		if (result != null) {
			activity.resetLoadState();
			activity.loadData(true);
		} else {
			ToastUtil.showToastRes(activity.context, R.string.tips_network_error);
		}
		super.onPostExecute(result);
	}

	@Override
	protected String[] doInBackground(Void... params) {
		try {
			if (NetworkUtil.isNetworkAvailable(activity.context)) {
				// A 600 ms pause comes first. An interrupt skips the reload and goes to the catch.
				Thread.sleep(600);
				return new String[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
