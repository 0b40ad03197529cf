package com.solrano.fleamarket;

import android.os.AsyncTask;

import com.solrano.common.net.NetworkUtil;
import com.solrano.fleamarket.util.ToastUtil;

class SearchIndexRefreshTask extends AsyncTask<Void, Void, String[]>
{
	final SearchIndexAct searchIndexAct;

	/**
	 * 刷新数据
	 */
	SearchIndexRefreshTask(SearchIndexAct act)
	{
		super();
		searchIndexAct = act;
	}

	@Override
	protected void onPostExecute(String[] result)
	{		
		searchIndexAct.refreshList.onRefreshComplete();
		// The reload and the toast touch views, so they run here on the main thread.
		if (result != null)
		{
			searchIndexAct.resetSearchState();
			searchIndexAct.loadSearchResults();
		}
		else
		{
			ToastUtil.showToastRes(searchIndexAct.context,
				R.string.tips_network_error);
		}
		super.onPostExecute(result);
	}

	@Override
	protected String[] doInBackground(Void... params)
	{		    
		try
		{
			if (NetworkUtil.isNetworkAvailable(searchIndexAct.context))
			{				
				// Waits 600 ms on the background thread; onPostExecute resets state before
				// loadSearchResults.
				Thread.sleep(600);
				return new String[0];
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// null: offline. onPostExecute runs on the main thread either way.
		return null;
	}
}
