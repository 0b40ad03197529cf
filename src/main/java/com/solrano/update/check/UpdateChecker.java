/*
 * Runs one update query through UpdateApi.fetchUpdate in doInBackground and passes the resulting
 * bean to the listener in onPostExecute. configure and setListener both return the same instance,
 * so they can be chained before execute. The fields they set are read only when the fetch runs,
 * and the fetched bean waits in a field until onPostExecute.
 */
package com.solrano.update.check;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseAsyncTask;
import com.solrano.common.util.ToastUtil;
import com.solrano.update.data.UpdateApi;
import com.solrano.update.bean.SoftUpdateJsonBean;

public class UpdateChecker extends BaseAsyncTask {
	private int appId = 856;
	private int channel;
	private String token = "";
	private int sdkVersion;
	private String packageName = "";
	private UpdateCallback listener;
	private SoftUpdateJsonBean result;
	private Context context;

	public UpdateChecker(Activity activity) {
		super(activity);
		this.context = activity;
	}

	public UpdateChecker configure(int appId, int channel, String token,
			int sdkVersion, String packageName) {
		this.appId = appId;
		this.channel = channel;
		this.token = token;
		this.sdkVersion = sdkVersion;
		this.packageName = packageName;
		return this;
	}

	public UpdateChecker setListener(UpdateCallback listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			// Any Error or Exception from the fetch leaves result null and shows a toast, and the
			// returned String is always null.
			result = UpdateApi.fetchUpdate(this.appId, this.channel, this.token,
					this.sdkVersion, this.packageName);
		} catch (Error e) {
			ToastUtil.show(context.getApplicationContext(), "暂时无法更新");
		} catch (Exception e) {
			ToastUtil.show(context.getApplicationContext(), "暂时无法更新");
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (listener != null) {
			// The String argument is the null from doInBackground, so the stored bean is passed on
			// instead; it is null after a failed fetch.
			Log.v("HXYTASK", "onPostExecute" + this.result);
			listener.onResult(this.result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
