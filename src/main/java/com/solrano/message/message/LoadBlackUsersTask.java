/*
 * Background task that merges push settings with the blacklist into one list of PushSettingBean.
 * On the UI thread it puts the list into activity.blockedUsers and refreshes the adapter and the
 * empty view. Subclasses narrow the search by overriding activityKeyword.
 */
package com.solrano.message.message;

import android.os.AsyncTask;
import android.view.View;

import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.friendlib.bean.FriendBlackBean;
import com.solrano.message.friendlib.dao.BlacklistDao;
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

	/**
	 * 设置了屏蔽的用户，加上黑名单中的用户（不接收其消息，blackitemno为黑名单的编号）
	 */
	@Override
	protected List<PushSettingBean> doInBackground(String... params) {
		// Falls back to the global AppConfig user when the activity has no positive user id.
		int userId = activity.userId > 0 ? activity.userId : com.solrano.common.config.AppConfig.userId;
		String keyword = activityKeyword();
		List<PushSettingBean> list = new PushSettingDao(activity.context).getSettings(userId, keyword);
		for (FriUserBean user : new BlacklistDao(activity.context).getBlacklist(userId)) {
			boolean listed = false;
			for (PushSettingBean b : list) {
				// A blacklisted user already in the settings list is not added twice.
				listed |= b.objuserid == user.friuserid;
			}
			// The keyword is trimmed and matched as a substring of the nick or the id, so "12"
			// matches user 5123.
			if (!listed && (keyword == null || user.frinick.contains(keyword.trim())
					|| String.valueOf(user.friuserid).contains(keyword.trim()))) {
				PushSettingBean b = new PushSettingBean();
				b.userid = userId;
				b.objuserid = user.friuserid;
				b.objnick = user.frinick;
				b.objface = user.img;
				// Blacklist entries are marked as fully blocked.
				b.state = 0;
				b.blackitemno = ((FriendBlackBean) user).itemno;
				list.add(b);
			}
		}
		return list;
	}

	/**
	 * 查找用的关键字；读取全部时为null
	 */
	String activityKeyword() {
		return null;
	}

	@Override
	protected void onPostExecute(List<PushSettingBean> result) {
		// Cleared even for a null result, which leaves an empty list and shows the empty view.
		activity.blockedUsers.clear();
		if (result != null) {
			activity.blockedUsers.addAll(result);
		}
		activity.adapter.notifyDataSetChanged();
		activity.emptyView.setVisibility(activity.blockedUsers.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
