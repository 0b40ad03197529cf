/*
 * Runs a pull-to-refresh reload in the background: refreshData waits 600 ms, resets the controller
 * to page one and calls loadTopics(true), or toasts a network error when offline; onPostExecute
 * then ends the pull animation.
 */
package com.solrano.fleamarket.adapter;

import android.os.AsyncTask;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;

/**
 * 下拉刷新任务：延时后重新加载第一页
 * 
 */
class RefreshTask extends AsyncTask<Void, Void, String[]> {
	final TopicListController owner;

	RefreshTask(TopicListController controller) {
		owner = controller;
	}

	protected String[] refreshData(Void... arg0) {
		try {
			if (CommonUtils.isNetworkAvailable(owner.context)) {
				// 延时600ms时间
				Thread.sleep(600);
				// 重置状态，重新加载所有主题
				owner.resetState();
				// 重新加载
				owner.loadTopics(true);
			} else {
				ToastUtil.showToastRes(owner.context,
						R.string.tips_network_error);
			}
		} catch (Exception e) {
			// Any exception, including an interrupted sleep, is only logged, so the task still
			// returns normally and onPostExecute stops the spinner.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String[] result) {
		// 通知下拉刷新控件刷新完成
		owner.refreshView.onRefreshComplete();
		super.onPostExecute(result);
	}

	@Override
	protected String[] doInBackground(Void... arg0) {
		return refreshData(arg0);
	}

}
