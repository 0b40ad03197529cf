package com.solrano.fleamarket;

import android.os.AsyncTask;

import com.solrano.common.util.NetworkUtil;
import com.solrano.fleamarket.util.ToastUtil;

/**
 * 下拉刷新时的异步加载任务
 */
class TradelistSearchLoadTask extends AsyncTask<Void, Void, String[]> {
	final TradelistSearchAct activity;

	TradelistSearchLoadTask(TradelistSearchAct activity) {
		this.activity = activity;
	}

	protected void onLoadFinished(String[] result) {
		activity.pulllist.onRefreshComplete();
		// The reload and the toast touch views, so they run here on the main thread.
		if (result != null) {
			activity.resetState();
			activity.requestList(true);
		} else {
			ToastUtil.showToastRes(activity.context,
					R.string.tips_network_error);
		}
		super.onPostExecute(result);
	};

	/**
	 * Runs off the main thread: a 0.6 s pause when online. Returns an empty array when the list
	 * should reload, null when offline.
	 */
	protected String[] doLoad(Void... params) {
		try {
			if (NetworkUtil.isConnected(activity.context)) {
				// 睡眠0.6秒
				Thread.sleep(600);
				return new String[0];
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		return doLoad(params);
	}

	@Override
	protected void onPostExecute(String[] result) {
		onLoadFinished(result);
	}
}
