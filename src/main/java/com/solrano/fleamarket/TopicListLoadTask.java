package com.solrano.fleamarket;

import android.os.AsyncTask;

import com.solrano.common.util.NetworkUtil;
import com.solrano.fleamarket.util.ToastUtil;

/**
 * Pull-to-refresh reload task. doInBackground only pauses; it returns null when offline and only
 * logs exceptions, so onPostExecute runs after every attempt.
 */
class TopicListLoadTask extends AsyncTask<Void, Void, String[]> {
	final TopicListActivtiy activity;
	TopicListLoadTask(TopicListActivtiy activity) {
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
				// Waits 600 ms before the reload. An interrupt lands in the catch below and skips
				// the reload.
				Thread.sleep(600);
				return new String[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
