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
		searchIndexAct.loadingFooter.k();
		super.onPostExecute(result);
	}

	@Override
	protected String[] doInBackground(Void... params)
	{		    
		try
		{
			if (NetworkUtil.isNetworkAvailable(searchIndexAct.context))
			{				
				// Waits 600 ms on the background thread, and resets state before
				// loadSearchResults.
				Thread.sleep(600);
				searchIndexAct.resetSearchState();
				searchIndexAct.loadSearchResults();
			}
			else
			{
				ToastUtil.showToast(searchIndexAct.context,
					R.string.tips_network_error);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Always returns null; onPostExecute runs on the main thread either way.
		return null;
	}
}
