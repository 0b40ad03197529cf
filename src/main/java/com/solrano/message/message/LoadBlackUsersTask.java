package com.solrano.message.message;

import android.os.AsyncTask;
import android.view.View;

import com.solrano.message.lexunframemessageback.bean.PushSettingBean;
import com.solrano.message.lexunframemessageback.dao.PushSettingDao;

import java.util.List;

/**
 * 读取全部屏蔽的用户（参数为操作名"getblackuser"）
 */
class LoadBlackUsersTask extends AsyncTask<String, Void, List<PushSettingBean>> {
	final MessageUnreceiveActivity activity;

	LoadBlackUsersTask(MessageUnreceiveActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<PushSettingBean> doInBackground(String... params) {
		int userId = activity.userId > 0 ? activity.userId : com.solrano.common.config.AppConfig.userId;
		return new PushSettingDao(activity.context).getSettings(userId, activityKeyword());
	}

	/**
	 * 查找用的关键字；读取全部时为null
	 */
	String activityKeyword() {
		return null;
	}

	@Override
	protected void onPostExecute(List<PushSettingBean> result) {
		activity.blockedUsers.clear();
		if (result != null) {
			activity.blockedUsers.addAll(result);
		}
		activity.adapter.notifyDataSetChanged();
		activity.emptyView.setVisibility(activity.blockedUsers.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
