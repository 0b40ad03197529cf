package com.solrano.fleamarket;

import android.os.AsyncTask;

import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;

/**
 * 下拉刷新时的异步加载任务
 */
class TradelistLoadTask extends AsyncTask<Void, Void, String[]> {
	final TradelistAct activity;
	
	TradelistLoadTask(TradelistAct activity) {
		this.activity = activity;
	}
	
	protected void onLoadFinished(String[] result) {
		activity.listView.onRefreshComplete();
		// The reload and the toast touch views, so they run here on the main thread.
		if (result != null) {
			// A known forum lets the next result update the title and the saved city.
			if (BaseApplication.currentForumId > 0) {
				TradelistAct.isListShown = true;
			}
			activity.resetLoadState();
			activity.loadTopics(true);
		} else {
			ToastUtil.showToastRes(activity.context,
					R.string.tips_network_error);
		}
		super.onPostExecute(result);
	};

	/**
	 * Runs on the background thread: a 0.6 s pause when online. Returns an empty array when the
	 * list should reload, null when offline.
	 */
	protected String[] doLoad(Void... params) {
		try {
			if (CommonUtils.isNetworkAvailable(activity.context)) {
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
