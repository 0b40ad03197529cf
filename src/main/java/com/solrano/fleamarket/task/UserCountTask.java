/*
 * Loads a user's info through MyInfoApi.getMyInfoByUid and passes the MyInfoPageBean to the
 * MyInfoListener. The context comes from the activity given to the constructor, so only the user
 * id and listener need setting.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseTask;
import com.solrano.sjgslib.api.MyInfoApi;
import com.solrano.sjgslib.pagebean.MyInfoPageBean;

/**
 * 读取用户的积分、段位和新回复数
 */
public class UserCountTask extends BaseTask {
	private Context context;
	private int userId;
	private MyInfoPageBean result;
	private MyInfoListener listener;

	public UserCountTask(Activity activity) {
		super(activity);
		this.context = activity;
	}

	public UserCountTask setUserId(int userId) {
		this.userId = userId;
		return this;
	}

	public UserCountTask setListener(MyInfoListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected String runTask(String... params) {
		// userId defaults to 0 when setUserId is not called.
		result = new MyInfoApi(context).getMyInfoByUid(userId);
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);
		if (listener != null) {
			Log.v("HXYTASK", "onPostExecute" + this.result);
			listener.onMyInfo(this.result);
		}
	}
}
