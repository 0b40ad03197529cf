/*
 * Filters the friend list as the search text changes. On every change it reloads all friends from
 * FriendDao and matches the trimmed key as a substring of the memo name, nickname or numeric id.
 * An empty key restores the full list, and nothing is filtered while disabled.
 */
package com.solrano.message.friend.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.friendlib.bean.FriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 按备注、昵称或id筛选好友；编辑（多选）期间不筛选，以免勾选的行变动
 */
class FriendSearchWatcher implements TextWatcher {
	final FriendListActivity activity;
	private boolean enabled = true;

	FriendSearchWatcher(FriendListActivity activity) {
		this.activity = activity;
	}

	void setEditMode(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!enabled || activity.friendStore == null) {
			return;
		}
		String key = s.toString().trim();
		// Reads storage on the UI thread for each text change.
		List<FriUserBean> all = activity.friendStore.loadFriends(FriendListActivity.userId);
		if (key.length() == 0) {
			activity.adapter.setFriends(all);
			return;
		}
		List<FriUserBean> result = new ArrayList<FriUserBean>();
		for (FriUserBean f : all) {
			String memo = f instanceof FriendBean ? ((FriendBean) f).memonick : "";
			// Case-sensitive substring match; for example, key 12 matches id 51234.
			if ((memo != null && memo.contains(key)) || (f.frinick != null && f.frinick.contains(key))
					|| String.valueOf(f.friuserid).contains(key)) {
				result.add(f);
			}
		}
		activity.adapter.setFriends(result);
	}
}
