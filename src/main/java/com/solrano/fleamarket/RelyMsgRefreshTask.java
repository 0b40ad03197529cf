package com.solrano.fleamarket;

import android.os.AsyncTask;

import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;

class RelyMsgRefreshTask extends AsyncTask<Void, Void, String[]>
{
	final RelyMsgListActivity activity;

	/**
	 * 刷新数据
	 */
	RelyMsgRefreshTask(RelyMsgListActivity act)
	{
		super();
		activity = act;
	}

	@Override
	protected void onPostExecute(String[] result)
	{
		// onPostExecute runs on the main thread whether or not the network was available; the
		// reload and the toast touch views, so they run here.
		activity.refreshList.onRefreshComplete();
		if (result != null)
		{
			// Paging is reset before loadData(false) so the reload does not carry on from the
			// earlier page.
			activity.resetPaging();
			activity.loadData(false);
			if (activity.adapter != null && activity.pushList != null)
			{
				activity.adapter.setData(activity.pushList);
				activity.adapter.refresh();
			}
		}
		else
		{
			ToastUtil.showToastRes(activity.context, R.string.tips_network_error);
		}
		super.onPostExecute(result);
	}

	@Override
	protected String[] doInBackground(Void... params)
	{
		try
		{
			if (CommonUtils.isNetworkAvailable(activity.context))
			{
				// Waits 600 ms on the background thread before reloading.
				Thread.sleep(600);
				return new String[0];
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// null: offline.
		return null;
	}

}
