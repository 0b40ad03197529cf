/*
 * After every edit, passes the trimmed search text to BonusSendAct.filterFriends; clearing the box
 * passes an empty string, and the other two hooks do nothing.
 */
package com.solrano.fleamarket;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入搜索词时按昵称或id筛选好友
 */
class FriendSearchWatcher implements TextWatcher {
	final BonusSendAct activity;

	FriendSearchWatcher(BonusSendAct bonusSendAct) {
		activity = bonusSendAct;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.filterFriends(s.toString().trim());
	}
}
