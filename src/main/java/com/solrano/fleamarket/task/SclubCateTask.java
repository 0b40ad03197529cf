/*
 * Loads the goods category list through TopicApi.loadCategories and passes it to the
 * SclubCateListener. The request takes no filter, so only the context and listener need setting.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseTask;
import com.solrano.sjgslib.api.TopicApi;
import com.solrano.sjgslib.bean.SclubCateBean;

import java.util.List;

/**
 * 读取商品分类列表(先读本地缓存)
 */
public class SclubCateTask extends BaseTask {
	private Context context;
	private List<SclubCateBean> result;
	private SclubCateListener listener;

	public SclubCateTask(Activity activity) {
		super(activity);
	}

	public SclubCateTask setContext(Context context) {
		this.context = context;
		return this;
	}

	public SclubCateTask setListener(SclubCateListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected String runTask(String... params) {
		result = new TopicApi(context).loadCategories();
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		// Whatever loadCategories returned, null included, goes to the listener unchanged.
		super.onTaskDone(result);
		if (listener != null) {
			Log.v("HXYTASK", "onPostExecute" + this.result);
			listener.onCateListResult(this.result);
		}
	}
}
