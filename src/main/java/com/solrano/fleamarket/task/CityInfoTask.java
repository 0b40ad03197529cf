/*
 * AsyncTask, owned by a Service, that fetches one page of city info through CityInfoApi and passes
 * the bean to a CityInfoListener. doInBackground stores the bean in a field and returns null, and
 * onPostExecute reads that field on the main thread.
 */
package com.solrano.fleamarket.task;

import android.app.Service;
import android.os.AsyncTask;
import android.util.Log;

import com.solrano.sjgslib.api.CityInfoApi;
import com.solrano.sjgslib.pagebean.CityInfoPageBean;

/**
 * 分页读取城市列表, 在服务中运行
 */
public class CityInfoTask extends AsyncTask<String, Void, String> {
	private Service service;
	/**
	 * By default the task requests page 1 with 50 entries, unless setPageIndex or setPageSize
	 * change these before execute.
	 */
	private int pageIndex = 1;
	private int pageSize = 50;
	private CityInfoPageBean result;
	private CityInfoListener listener;

	public CityInfoTask(Service service) {
		this.service = service;
	}

	public CityInfoTask setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
		return this;
	}

	public CityInfoTask setPageSize(int pageSize) {
		this.pageSize = pageSize;
		return this;
	}

	public CityInfoTask setListener(CityInfoListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected String doInBackground(String... params) {
		result = new CityInfoApi(service).getCityInfo(pageIndex, pageSize);
		return null;
	}

	@Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);
		if (listener != null) {
			Log.v("HXYTASK", "onPostExecute" + result);
			listener.onCityInfoLoaded(result);
		}
	}
}
