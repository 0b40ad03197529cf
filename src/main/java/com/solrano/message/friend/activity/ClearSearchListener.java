/*
 * Click handler that empties the search field of FriendAddBlackListActivity, hides the clear
 * button that was clicked and closes the soft keyboard.
 */
package com.solrano.message.friend.activity;

import android.view.View;

import com.solrano.message.friend.util.UiUtils;

/**
 * 清空搜索框
 */
class ClearSearchListener implements View.OnClickListener {
    final FriendAddBlackListActivity activity;
    ClearSearchListener(FriendAddBlackListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
        v.setVisibility(View.INVISIBLE);
        UiUtils.hideKeyboard(activity.context, activity.searchInput);
    }
}
